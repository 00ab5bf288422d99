/*
 * Checks that a remote ContentLib rejects invalid requests. runTest opens a proxy the same way as
 * the event test, runs six checks in a fixed order on it, and closes it. Most checks expect the
 * call to throw. Reaching the line after the call prints a failure and exits with status 1, while
 * any exception, whatever its type, counts as the expected rejection. The rename, resize and
 * metadata checks first create their own content and delete it again when a call throws.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class ContentLibNegTest  {

	public ContentLibNegTest() {
	}

    /**
     * Success is reported only if runTest returns; runTest's handlers and the individual checks
     * both call System.exit(1) on failure.
     */
    public static void main(String args[]) {
		
		if ( args.length < 1 ) {
			System.err.println( "ContentLibNegTest <URL>" );
            System.err.println( "  <<URL> = vbm://<host>/ContentLib/<type>/<name>");
			return;
		}

		ContentLibNegTest test2 = new ContentLibNegTest();
        test2.runTest( args[0] );
		System.out.println( "Test completed successfully" );
		System.exit( 0 );

	}

	public void runTest( String URL ) {
        ContentLibProxy clientStub = null;

        try {
            VbmURL url = new VbmURL( URL );
            ContentLibFactory factory = (ContentLibFactory) url.connect();
            System.out.println("    ==========================================" );
            System.out.println("    URL       : " + factory .getURL());
            System.out.println("    Name      : " + factory.getVideoBeanName());

            GranteeContextImpl ctx =
                new GranteeContextImpl( "testuser", "go", "bears" );
            
            // clientStub remains null until creation succeeds, and each handler below closes it
            // only when it is non-null.
            clientStub = 
                factory.createBean( factory.createCredential( ctx ) );
            System.out.println(
                ".   Proxy opened" );

			// The checks run in this order on one proxy. The last three create content under
			// distinct names, NegTest1 to NegTest4, so they do not touch each other's objects.
			testCreateMC( clientStub );
			testDeleteMC( clientStub );
			testGetMC( clientStub );
			testRenameMC( clientStub );
			testResizeMC( clientStub );
			testSetMCInfo( clientStub );

            clientStub.close();
            System.out.println(
                ".   Proxy closed" );
            return;
        }
		catch( RemoteException e ) {
			// These handlers follow the event test: the RemoteException and MalformedURLException
			// handlers precede the one for their IOException superclass, close an opened proxy
			// while ignoring close errors, and exit with status 1.
			if( clientStub != null ) {
				try {
					clientStub.close();
				}
				catch( Exception e1 ) {
				}
			}
			System.out.println( "RemoteException: " + e );
            System.exit( 1 );
			return;
		}
        catch( MalformedURLException e ) {
			if( clientStub != null ) {
				try {
					clientStub.close();
				}
				catch( Exception e1 ) {
				}
			}
            System.out.println( "URL error: " + e );
            System.exit( 1 );
            return;
        }
		catch( IOException e ) {
			if( clientStub != null ) {
				try {
					clientStub.close();
				}
				catch( Exception e1 ) {
				}
			}
			System.out.println( "ContentLibFactory was not found in registry" );
            System.exit( 1 );
			return;
		}
		catch( Exception e ) {
			if( clientStub != null ) {
				try {
					clientStub.close();
				}
				catch( Exception e1 ) {
				}
			}
			System.out.println( "Exception: " + e );
            System.exit( 1 );
			return;
        }
    }

	/**
	 * Tries a null name, an empty name and a size of -1 in turn, and each call must throw. The
	 * first call that returns normally ends the process with status 1, so the remaining cases
	 * never run.
	 */
	public void testCreateMC( ContentLibProxy clientStub ) {
		System.out.println( "    ** test createMediaContent() **");
       
		try {
			System.out.println( "    createMediaContent(null,100)" );
			clientStub.createMediaContent( null, 100 );
			System.out.println( "    Test failed: no exception thrown" );
			System.exit( 1 );
		}
		catch( Exception e ) {
			System.out.println( "    Exception!" );
		}
		try {
			System.out.println( "    createMediaContent(\"\",100)" );
			clientStub.createMediaContent( "", 100 );
			System.out.println( "    Test failed: no exception thrown" );
			System.exit( 1 );
		}
		catch( Exception e ) {
			System.out.println( "    Exception!" );
		}
		try {
			System.out.println( "    createMediaContent(\"test\",-1)" );
			clientStub.createMediaContent( "test", -1 );
			System.out.println( "    Test failed: no exception thrown" );
			System.exit( 1 );
		}
		catch( Exception e ) {
			System.out.println( "    Exception!" );
		}
	}

	/**
	 * Deleting NonexistantFile must throw; a normal return exits with status 1.
	 */
	public void testDeleteMC( ContentLibProxy clientStub ) {
		System.out.println( "    ** test deleteMediaContent() **");
		try {
			System.out.println( "    deleteMediaContent(\"NonexistantFile\")");
			clientStub.deleteMediaContent( "NonexistantFile" );
			System.out.println( "    Test failed: no exception thrown" );
			System.exit( 1 );
		}
		catch( Exception e ) {
			System.out.println( "    Exception!" );
		}
	}

	/**
	 * Same pattern as the delete check: reading NonexistantFile must throw.
	 */
	public void testGetMC( ContentLibProxy clientStub ) {
		System.out.println( "    ** test getMediaContent() **");
		try {
			System.out.println( "    getMediaContent(\"NonexistantFile\")");
			clientStub.getMediaContent( "NonexistantFile" );
			System.out.println( "    Test failed: no exception thrown" );
			System.exit( 1 );
		}
		catch( Exception e ) {
			System.out.println( "    Exception!" );
		}
	}

	/**
	 * Unlike the other checks, renaming onto an existing name is not treated as a failure. If the
	 * rename returns, the method only reports that it was allowed and deletes NegTest2. If any
	 * call throws, NegTest1 and then NegTest2 are deleted. A RemoteException during that cleanup
	 * exits with status 1, and if deleting NegTest1 throws, NegTest2 is never attempted.
	 */
	public void testRenameMC( ContentLibProxy clientStub ) {
		System.out.println( "    ** test renameMediaContent() **");

		try {
			System.out.println( "    createMediaContent(\"NegTest1\",100)" );
			clientStub.createMediaContent( "NegTest1", 100 );
			System.out.println( "    createMediaContent(\"NegTest2\",100)" );
			clientStub.createMediaContent( "NegTest2", 100 );
		
			System.out.println(
				"    renameMediaContent(\"NegTest1\",\"NegTest2\")" );
			clientStub.renameMediaContent( "NegTest1", "NegTest2" );
			System.out.println("--> Rename into existing file allowed" );
			System.out.println( "    deleteMediaContent(\"NegTest2\")" );
			clientStub.deleteMediaContent( "NegTest2" );
		}
		catch( Exception e ) {
			System.out.println( "    Exception!" );
			try {
				clientStub.deleteMediaContent( "NegTest1" );
				clientStub.deleteMediaContent( "NegTest2" );
			}
			catch( RemoteException e1 ) {
				System.out.println( "RemoteException: " + e1 );
				System.exit( 1 );
			}
		}

	}

	/**
	 * Creates NegTest3 with size 3000000, then expects a resize to -1 to throw. The handler
	 * deletes NegTest3 whichever of the two calls failed.
	 */
	public void testResizeMC( ContentLibProxy clientStub ) {
		System.out.println( "    ** test resizeMediaContent() **");
		try {
			System.out.println(
				"    createMediaContent(\"NegTest3\",3000000)" );
			clientStub.createMediaContent( "NegTest3", 3000000 );
			System.out.println(
				"    resizeMediaContent(\"NegTest3\",-1)" );
			clientStub.resizeMediaContent( "NegTest3", -1 );
			System.out.println( "    Test failed: no exception thrown" );
			System.exit( 1 );
		}
		catch( Exception e ) {
			System.out.println( "    Exception!" );
			try {
				clientStub.deleteMediaContent( "NegTest3" );
			}
			catch( RemoteException e1 ) {
				System.out.println( "RemoteException: " + e1 );
				System.exit( 1 );
			}
		}
	}

	/**
	 * Creates NegTest4, then expects setMediaContentInfo with a null format, -1 and a null time to
	 * throw. The handler deletes NegTest4.
	 */
	public void testSetMCInfo( ContentLibProxy clientStub ) {
		System.out.println( "    ** test setMediaContentInfo() **");
		try {
			System.out.println( "    createMediaContent(\"NegTest4\",100)");
			clientStub.createMediaContent( "NegTest4", 100 );
			System.out.println(
				"    setMediaContentInfo(\"NegTest4\",null,null,null)" );
			clientStub.setMediaContentInfo( "NegTest4", null, -1, null );
			System.out.println( "    Test failed: no exception thrown" );
			System.exit( 1 );
		}
		catch( Exception e ) {
			System.out.println( "    Exception!" );
			// A RemoteException from this cleanup delete is fatal and exits with status 1.
			try {
				clientStub.deleteMediaContent( "NegTest4" );
			}
			catch( RemoteException e1 ) {
				System.out.println( "RemoteException: " + e1 );
				System.exit( 1 );
			}
		}
	}
}
