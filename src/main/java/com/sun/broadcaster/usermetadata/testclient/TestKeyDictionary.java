/*
 * Key dictionary definition built on StandardDictionaryDefinition with fixed names. Its
 * package-private UU_NAME matches the uuname in TestAssetDefinition's Key row.
 */
package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.api.StandardDictionaryDefinition;
import com.sun.mediametadata.exceptions.AMSException;

public class TestKeyDictionary extends StandardDictionaryDefinition {
    final static String UU_NAME = "custom_sqa_key_dictionary";
    public TestKeyDictionary() throws AMSException {
    }
    public String toProgrammerName() {return "TestKeyDictionary";}
    public String toDisplayName() {return "Test Key Dictionary";}
    public String toUUName() {return UU_NAME;}
}
