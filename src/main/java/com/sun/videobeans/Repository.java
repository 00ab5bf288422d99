/*
 * Stores bean configuration in one shared ConfigRepository as strings under dot-separated keys
 * that begin with "Vbm". Values go in through Stringfy.fromObject and come back through
 * Stringfy.fromString, so get, put, remove and containsKey are the only calls that reach the
 * store, each holding _repositoryMutex. The higher-level methods only build keys such as
 * Vbm.type.name.prop.Default and call those four. Lists (possible values, instance names) are kept
 * as numbered entries key.0, key.1, … and are read up to the first missing index. getInstance
 * installs FileRepository's instance when no store has been set, so a store passed to
 * setConfigRepository before then is used instead.
 */
package com.sun.videobeans;

import com.sun.videobeans.util.ConfigRepository;
import com.sun.videobeans.util.FileRepository;
import com.sun.videobeans.util.RepositoryAccessException;
import com.sun.videobeans.util.Stringfy;

import java.util.Vector;

public class Repository {
    
    // Separator character for repository key, NODE_SEPARATOR_CHAR equals to NODE_SEPARATOR
    public static String NODE_SEPARATOR = ".";
    /**
     * Computed once, during class initialisation, from NODE_SEPARATOR.
     */
    public static char NODE_SEPARATOR_CHAR = NODE_SEPARATOR.charAt(0);
    
    /**
     * Suffix nodes added after Vbm.type.name.prop to form metadata keys, for example prop.Default,
     * prop.PossibleValues.0 and prop.PossibleValues.Type.0.
     */
    public static String DEFAULT_VALUE_NODE = "Default";
    public static String POSSIBLE_VALUE_NODES = "PossibleValues";
    public static String POSSIBLE_VALUE_TYPE_NODE = "Type";
    public static String CONSTRAINED_FLAG_NODE = "Constrained";
    public static String EDITABLE_CONST_FLAG_NODE = "EditableConstrain";

    // Flag values for Constraints
    public static String CONSTRAINED_FLAG_TRUE = "True";
    /**
     * Both the constrained flag and the editable-constrain flag are stored with these two strings.
     */
    public static String CONSTRAINED_FLAG_FALSE = "False";


    // Repository type of Alias
    public static String ALIAS_NODE = "Alias";
    
    // Repository for instance names
    public static String INSTANCE_NODE = "INSTANCE";
    
    /**
     * The one backing store for every Repository call; it is read and replaced only while holding
     * _repositoryMutex.
     */
    private static ConfigRepository _repository;
    /**
     * Guards each single store call. The synchronized instance methods lock the Repository object
     * instead, which keeps their multi-step list scans together.
     */
    private static Object _repositoryMutex = new Object();
    
    /** Singleton pattern */
    private static Repository _instance = null;
    
    /**
     * Private, so instances come only from getInstance.
     */
    private Repository() {
    }
    
    public static void setConfigRepository(ConfigRepository r) {
        synchronized (_repositoryMutex) {
            _repository = r;
        }
    }
    
    public static ConfigRepository getConfigRepository() {
        synchronized (_repositoryMutex) {
            return _repository;
        }
    }               
    
    /**
     * Singleton pattern
     */
    public static Repository getInstance() {
        if(_instance == null)
            _instance = new Repository();
        
        // FIXME!: singleton pattern for read of _repository
        synchronized (_repositoryMutex) {
            // Replaces the store only when none is set, so an earlier setConfigRepository call is
            // kept; a later call swaps the store for every caller.
            if(_repository == null) {
                _repository = FileRepository.getInstance();
            }
        }


        return _instance;
    }
    
    
    /**
     * Accessor method:
     */
    
    public Object get(String key) {
        // Returns the rebuilt Stringfy value. A missing key, a string Stringfy cannot parse, a
        // read failure and any other exception all give null, so callers cannot tell "absent" from
        // "unreadable".
        try {
            String prop = null;
            synchronized (_repositoryMutex) {
                prop = _repository.getProperty (key);
            }
            if (prop == null) {
                return null;
            }
            Stringfy sf = Stringfy.fromString (prop);
            if (sf == null) {
                return null;
            }
            return sf.value();
        } catch (RepositoryAccessException rae) {
            DebugLog.log(1, rae, "Cannot read from the Repository");
            return null;
        } catch (Exception e) {
            DebugLog.log(2, e, "Unable to convert Stringfy object");
            return null;
        }
    }
    
    
    /**
     * Only RepositoryAccessException is caught and logged; any other exception reaches the caller.
     */
    public void put(String key, Object value){
        try {
            Stringfy sf = Stringfy.fromObject (value);
            String   s  = null;            
            // When Stringfy.fromObject gives null, the key is written with a null string, and the
            // effect is left to the ConfigRepository.
            if (sf != null) {
                s = sf.toString();
            }
            synchronized (_repositoryMutex) {
                _repository.setProperty(key, s);
            }
        } catch (RepositoryAccessException rae) {
            DebugLog.log(1, rae, "Cannot write to the Repository");
        }
    }
    
    
    public void remove(String key) {
        // A failed removal is logged, not thrown, so the caller cannot see that the key may still
        // exist.
        try {
            synchronized (_repositoryMutex) {
                _repository.removeProperty(key);
            }
        } catch (RepositoryAccessException rae) {
            DebugLog.log(1, rae, "Cannot remove a property in the Repository");
        }
    }
    
    public boolean containsKey(String key) {
        // A read failure is reported as false, which also ends the list-clearing loops that scan
        // with this method.
        try {
            synchronized (_repositoryMutex) {
                return _repository.containsProperty(key);
            }
        } catch (RepositoryAccessException rae) {
            DebugLog.log(1, rae, "Cannot check keys in the Repository");
            return false;
        }
    }
    
    public String getAlias(String beanType, String beanName) {
        // The stored value is cast to String; a value of any other type throws ClassCastException
        // here.
        return (String)get(aliasKey(beanType, beanName));
    }
    
    public void setAlias(String beanType, String beanName, String alias) {
        put(aliasKey(beanType, beanName), alias);
    }
    
    /**
     * This overload takes no alias and removes the alias entry instead of writing one.
     */
    public void setAlias(String beanType, String beanName) {
        remove(aliasKey(beanType, beanName));
    }
    
    public Object getProperty(String beanType, String beanName, String propName) {
        // For example ("Camera", "cam1", "Gain") reads key Vbm.Camera.cam1.Gain.
        return get(valueKey(beanType, beanName, propName));
    }
    
    public void setProperty(String beanType, String beanName, String propName, Object value) {
        put(valueKey(beanType, beanName, propName), value);
    }
    
    public void removeProperty(String beanType, String beanName, String propName) {
        remove(valueKey(beanType, beanName, propName));
    }
    
    public Object getPropertyDefault(String beanType, String beanName, String propName) {
        return get(defaultKey(beanType, beanName, propName));
    }
    
    public void setPropertyDefault(String beanType, String beanName, String propName, Object value) {
        put(defaultKey(beanType, beanName, propName), value);
    }
    
    public void removePropertyDefault(String beanType, String beanName, String propName) {
        remove(defaultKey(beanType, beanName, propName));
    }

    
    /**
     * Reads key.0, key.1, … until get returns null, and pairs each value with the type stored at
     * Type.N under the same index. A missing or unknown type becomes AsItIs through from_string.
     * No entries gives an empty array, never null.
     */
    public synchronized ValueDescriptor[] getPropertyPossibleValues(String beanType, String beanName, String propName) {
	String key = possibleValuesKey(beanType, beanName, propName);
	String tkey = possibleValuesTypeKey(beanType, beanName, propName);
        
	Vector v = new Vector();
	int index = 0;
	Object value = null;
	
	while(true) {
	    String nodeKey = new StringBuffer(key).append(NODE_SEPARATOR).append(Integer.toString(index)).toString();
            value = get(nodeKey);
	    if(value == null) break;
	    
            // The stored type is cast to String before parsing; a non-String stored there throws
            // ClassCastException.
            ValueDescriptorType vdt = ValueDescriptorType.from_string((String)get(new StringBuffer(tkey).append(NODE_SEPARATOR).append(Integer.toString(index)).toString()));
		
	    v.addElement(new ValueDescriptor(vdt, value));
	    index++;
	}
	ValueDescriptor[] retArray = new ValueDescriptor[v.size()];
	v.copyInto(retArray); 
    
        return retArray;
    }
    
    /**
     * Only the value entries are cleared before writing. Type entries are overwritten for each
     * index written, and any left past the new length are never read, because reading stops at the
     * first missing value.
     */
    public synchronized void setPropertyPossibleValues(String beanType, String beanName, String propName, ValueDescriptor[] v) {
	String key = possibleValuesKey(beanType, beanName, propName);
	String tkey = possibleValuesTypeKey(beanType, beanName, propName);
	int index = 0;
	while(true) {
	    String nodeKey = new StringBuffer(key).append(NODE_SEPARATOR).append(Integer.toString(index)).toString();
	    if(containsKey(nodeKey)) {
		remove(nodeKey);
		index++;
	    }
	    else {
		break;
	    }
	}

	// A null array leaves the list empty after the clearing loop.
	if(v == null) return;

	for(index=0; index < v.length; index++) {
	    // Every element and its type must be non-null. A value that Stringfy stores as null makes
	    // later reads stop at that index, so the list appears shorter.
	    put(new StringBuffer(key).append(NODE_SEPARATOR).append(Integer.toString(index)).toString(), v[index].value);
	    put(new StringBuffer(tkey).append(NODE_SEPARATOR).append(Integer.toString(index)).toString(), v[index].type.toString());
	}
        
	return;
    }
    
    /**
     * Removes value entries up to the first gap; the Type.N entries stay but are not reached by
     * reads.
     */
    public synchronized void removePropertyPossibleValues(String beanType, String beanName, String propName) {
	String key = possibleValuesKey(beanType, beanName, propName);
	String tkey = possibleValuesTypeKey(beanType, beanName, propName);
	int index = 0;
	while (true) {
	    String nodeKey = new StringBuffer(key).append(NODE_SEPARATOR).append(Integer.toString(index)).toString();
	    if(containsKey(nodeKey)) {
		remove(nodeKey);
		index++;
	    } 
	    else {
		break;
	    }
	}
	return;
    }
    
    /**
     * Defaults to false: an absent entry or "False" gives false, and any other stored value counts
     * as true.
     */
    public boolean getPropertyConstrainedFlag(String beanType, String beanName, String propName) {
	String key = constrainedFlagKey(beanType, beanName, propName);
        
        Object obj = get(key);
	if(obj == null || obj.equals(CONSTRAINED_FLAG_FALSE)) {
	    return false;
	}
	return true;
    }

    public void setPropertyConstrainedFlag(String beanType, String beanName, String propName, boolean flag) {
        String strFlag = null;
        if (flag) {
            strFlag = CONSTRAINED_FLAG_TRUE;
        } else {
            strFlag = CONSTRAINED_FLAG_FALSE;
        }
	put(constrainedFlagKey(beanType, beanName, propName), strFlag);
    }
    
    public void removePropertyConstrainedFlag(String beanType, String beanName, String propName) {
	remove(constrainedFlagKey(beanType, beanName, propName));
    }
    

    /**
     * Defaults to true, the reverse of the constrained flag: an absent entry or "True" gives true,
     * and anything else, including "False", gives false.
     */
    public boolean getPropertyEditableConstrainFlag(String beanType, String beanName, String propName) {
	String key = editableConstrainFlagKey(beanType, beanName, propName);
        
	Object obj = get(key);
	if(obj == null || obj.equals(CONSTRAINED_FLAG_TRUE)) {
	    return true;
	}
	return false;
    }

    public void setPropertyEditableConstrainFlag(String beanType, String beanName, String propName, boolean flag) {
        String strFlag = null;
        if (flag) {
            strFlag = CONSTRAINED_FLAG_TRUE;
        } else {
            strFlag =  CONSTRAINED_FLAG_FALSE;
        }
	put(editableConstrainFlagKey(beanType, beanName, propName), strFlag);
    }
        
    public void removePropertyEditableConstrainFlag(String beanType, String beanName, String propName) {
	remove(editableConstrainFlagKey(beanType, beanName, propName));
    }
    
    
    /**
     * Reads Vbm.type.INSTANCE.0, .1, … up to the first missing index. A non-String entry makes
     * copyInto throw ArrayStoreException.
     */
    public synchronized String[] getInstanceNames(String beanType) {
	String key = instanceKey(beanType);
	Vector v = new Vector();
	int index = 0;
	Object value = null;
	while (true) {
	    String nodeKey = new StringBuffer(key).append(NODE_SEPARATOR).append(Integer.toString(index)).toString();
            value = get(nodeKey);
	    if(value == null) {
		break;
	    }
	    v.addElement(value);
	    index++;
	}
	String[] retArray = new String[v.size()];
	v.copyInto(retArray); 
	return retArray;
    }
    
    
    /**
     * Scans to the first free index and appends there, unless an equal name is found on the way.
     * With 0="a" and 1="b", adding "c" writes INSTANCE.2 and adding "a" writes nothing.
     */
    public synchronized void addInstanceName(String beanType, String value) {
	String key = instanceKey(beanType);
	int index = 0;
	Object obj = null;
	while (true) {
	    String nodeKey = new StringBuffer(key).append(NODE_SEPARATOR).append(Integer.toString(index)).toString();
            obj = get(nodeKey);
	    if(obj == null) {
		break;
	    }
            if( obj.equals(value) ) {
                // already registered. do not add
                return;
            }
	    index++;
	}
        
        String nodeKey = new StringBuffer(key).append(NODE_SEPARATOR).append(Integer.toString(index)).toString();
        put(nodeKey, value);
    }

    
    public synchronized void removeInstanceName(String beanType, String value) {
        // The snapshot must be taken before the clear, since it is the only copy of the names that
        // survive.
        String[] currentInstances = getInstanceNames(beanType);
        
        removeAllInstanceNames(beanType);
        
	String key = instanceKey(beanType);
        int posIndex = 0;
        // Survivors are rewritten from index 0 without gaps, and every copy equal to value is
        // dropped. For example [a, b, c] minus b becomes 0=a, 1=c. value must be non-null whenever
        // any names exist.
        for (int i=0; i < currentInstances.length; i++) {
            if (value.equals(currentInstances[i]) == false) {
                String nodeKey = new StringBuffer(key).append(NODE_SEPARATOR).append(Integer.toString(posIndex)).toString();
                put(nodeKey, currentInstances[i]);
                posIndex++;
            }
        }
    }


    /**
     * Stops at the first missing index, so entries beyond a gap are left in place.
     */
    public synchronized void removeAllInstanceNames(String beanType) {
	String key = instanceKey(beanType);
	int index = 0;
	while (true) {
	    String nodeKey = new StringBuffer(key).append(NODE_SEPARATOR).append(Integer.toString(index)).toString();
	    if(containsKey(nodeKey)) {
		remove(nodeKey);
	    }
	    else {
		break;
	    }
	    index++;
	}
    } 
    
    
    /*
     * private methods for Repository key generator
     */
    
    private String aliasKey(String beanType, String beanName) {
        // A null beanType or beanName becomes "*", so aliasKey(null, "cam1") gives
        // Vbm.*.cam1.Alias.
        return new StringBuffer("Vbm").append(NODE_SEPARATOR).append(beanType == null ? "*" : beanType).
            append(NODE_SEPARATOR).append(beanName == null ? "*" : beanName).append(NODE_SEPARATOR).append(ALIAS_NODE).toString();
    }
    
    private String instanceKey(String beanType) {
        // For example instanceKey("Camera") gives Vbm.Camera.INSTANCE, and the names are stored
        // under .0, .1, ….
        return new StringBuffer("Vbm").append(NODE_SEPARATOR).append(beanType == null ? "*" : beanType).append(NODE_SEPARATOR).append(INSTANCE_NODE).toString();
    }
    
    private String valueKey(String beanType, String beanName, String propName) {
        // A null propName is appended by StringBuffer as the text "null".
        return new StringBuffer("Vbm").append(NODE_SEPARATOR).append(beanType == null ? "*" : beanType).
            append(NODE_SEPARATOR).append(beanName == null ? "*" : beanName).append(NODE_SEPARATOR).append(propName).toString();
    }
    
    private String defaultKey(String beanType, String beanName, String propName) {
        // Gives Vbm.T.N.P.Default.
        return new StringBuffer(valueKey(beanType, beanName, propName)).append(NODE_SEPARATOR).append(DEFAULT_VALUE_NODE).toString();
    }
    
    private String possibleValuesKey(String beanType, String beanName, String propName) {
        return new StringBuffer(valueKey(beanType, beanName, propName)).append(NODE_SEPARATOR).append(POSSIBLE_VALUE_NODES).toString();
    }
    
    private String possibleValuesTypeKey(String beanType, String beanName, String propName) {
        // Nests under the possible-values key, giving Vbm.T.N.P.PossibleValues.Type. It does not
        // clash with the value entries, which end in a bare index.
        return new StringBuffer(possibleValuesKey(beanType, beanName, propName)).append(NODE_SEPARATOR).append(POSSIBLE_VALUE_TYPE_NODE).toString();
    }
    
    private String constrainedFlagKey(String beanType, String beanName, String propName) {
        return new StringBuffer(valueKey(beanType, beanName, propName)).append(NODE_SEPARATOR).append(CONSTRAINED_FLAG_NODE).toString();
    }
    
    private String editableConstrainFlagKey(String beanType, String beanName, String propName) {
        return new StringBuffer(valueKey(beanType, beanName, propName)).append(NODE_SEPARATOR).append(EDITABLE_CONST_FLAG_NODE).toString();
    }
}
