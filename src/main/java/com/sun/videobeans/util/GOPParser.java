package com.sun.videobeans.util;

public class GOPParser {
    // Member variables
    private String  mGOP;
    private boolean mIsValidGOP;
    private int     mGOPSize;
    private int     mNumberOfBpictures;
    private boolean mIsOpenGOP;

    // Static class variables
    private static final char I = 'I';
    private static final String I_STR = (new Character(I)).toString();
    private static final char B = 'B';
    private static final String B_STR = (new Character(B)).toString();
    private static final char P = 'P';
    private static final String P_STR = (new Character(P)).toString();

    /**
     * Class Constructors
     */
    public GOPParser () {
        mGOP = null;
    }

    public GOPParser (String GOP) throws IllegalGOPException {
        mGOP = GOP;
        parseGOPString(mGOP);
    }

    /**
     * Determines whether this GOPParser object's contents represent
     * a valid GOP and, if so, derives its GOP properties.
     */
    public synchronized void setGOPString (String GOP)
        throws IllegalGOPException {
        mGOP = GOP;
        parseGOPString(mGOP);
    }

    /**
     * Retrieves the GOP string that this GOPParser object contains.
     */
    public synchronized String getGOPString () {
        return mGOP;
    }

    /**
     * Determines whether this GOPParser object's contents represent
     * a valid GOP.  This method must be called before any of the
     * GOP properties are accessed.
     */
    public synchronized boolean isValidGOP () {
        return mIsValidGOP;
    }

    /**
     * Return the GOP size if known.
     */
    public synchronized int getGOPSize () {
        return mGOPSize;
    }

    /**
     * Return the number of B pictures between P pictures, if known.
     */
    public synchronized int getNumberOfBpictures () {
        return mNumberOfBpictures;
    }

    /**
     * Return whether the GOP is open or closed.
     */
    public synchronized boolean isOpenGOP () {
        return mIsOpenGOP;
    }

    /**
     * Initialize the member variables of this GOPParser object
     * from the passed-in GOP string.
     *
     * This method throws an instance of IllegalGOPException if
     * the passed-in object does not represent a valid GOP or
     * if an unexpected runtime exception is thrown.
     */
    private void parseGOPString (String GOP) throws IllegalGOPException {
        // Initialize
        mIsValidGOP = false;

        try {
            // Verify that the GOP string is well-formed
            mGOPSize = GOP.length();
            if (mGOPSize <= 0  ||
                Character.toUpperCase(GOP.charAt(0)) != I) {
                throw new IllegalGOPException();
            }
            if (mGOPSize == 1) {
                // Set the GOP properties
                mNumberOfBpictures = 0;
                mIsOpenGOP         = false;
                mIsValidGOP        = true;
                return;
            }

            // Initialize
            int     consecutiveBs      = -1;
            int     preceedingBinSec   = -1;
            boolean bIsLastCharacterB  = false;
            boolean bIsLastCharacterP  = false;
            int     Pcount             = 0;

            // Loop through the GOP
            for (int ii = 1;
                 ii < mGOPSize;
                 ii++) {
                switch (Character.toUpperCase(GOP.charAt(ii))) {
                    case 'B':
                    	if (bIsLastCharacterB) {
                        ++consecutiveBs;
                    	}
                    	else {
                        preceedingBinSec = 			consecutiveBs;
                        consecutiveBs    = 1;
                    	}
                    	bIsLastCharacterB = true;
                    	bIsLastCharacterP = false;
                    	break;
                    case 'P':
                    	// There must be at least one B picture before this P one,
                    	// unless it is the first P picture in the GOP string,
                    	// and all B groups so far must be the same size
                    	if (bIsLastCharacterP  ||
                        (preceedingBinSec >= 0  &&
                         preceedingBinSec != consecutiveBs)) {
                        throw new IllegalGOPException();
                    	}

                    	// GOP string is well-formed
                    	++Pcount;
                    	bIsLastCharacterB = false;
                    	bIsLastCharacterP = true;
                    	break;
                    default:
                    	// Everything else is considered invalid
                    	throw new IllegalGOPException();
                }
            }

            // Verify that all B picture groups are the same size
            if (preceedingBinSec >= 0  &&
                preceedingBinSec != consecutiveBs) {
                throw new IllegalGOPException();
            }

            // Set the GOP properties
            mNumberOfBpictures = consecutiveBs;
            mIsOpenGOP         = bIsLastCharacterB;  // whether the GOP ends in Bs

            // Verify that the GOP is of a valid size, based on the
            // size of the B groups (if any) and the number of P pictures present
            if (mNumberOfBpictures < 0  ||  mNumberOfBpictures > 2) {
                throw new IllegalGOPException();
            }
            if (mIsOpenGOP) {
                // If open GOP, last group of sequential Bs doesn't need a P
                if (mGOPSize % (mNumberOfBpictures + 1) != 0  ||
                    (mGOPSize / (mNumberOfBpictures + 1)) - 1 != Pcount) {
                    throw new IllegalGOPException();
                }
            }
            else {
                if ((mGOPSize - 1) % (mNumberOfBpictures + 1) != 0  ||
                    (mGOPSize - 1) / (mNumberOfBpictures + 1) != Pcount) {
                    throw new IllegalGOPException();
                }
            }
            // At this point, the GOP string represents a valid GOP
            mIsValidGOP = true;
        } catch (IllegalGOPException ige) {
            throw ige;
        } catch (Exception e) {
            // Any other runtime exception is thrown as an
            // instance of the expected exception, although the problem
            // may be unrelated to the GOP string itself
            throw new IllegalGOPException();
        }
    }
}
