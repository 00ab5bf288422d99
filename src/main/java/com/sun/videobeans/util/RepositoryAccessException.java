/*
 * Marks repository access failures; IOException handlers catch it as well.
 */
package com.sun.videobeans.util;

import java.io.IOException;

public class RepositoryAccessException extends IOException {
    public RepositoryAccessException(String explanation) {
        super(explanation);
    }
}
