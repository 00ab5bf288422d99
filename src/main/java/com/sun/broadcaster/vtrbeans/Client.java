/*
 * Console driver for a remote VTR: it looks up a factory at the URL given as the first argument,
 * creates a proxy with a credential, then reads stdin one byte at a time and turns each digit into
 * a transport command on the proxy. One timecode variable is shared across iterations, so reading
 * the position with 6 changes what 8 and 0 later target. Any exception ends the session after
 * printing its stack trace.
 */
package com.sun.broadcaster.vtrbeans;

import com.sun.broadcaster.vtrproxy.VtrFactory;
import com.sun.broadcaster.vtrproxy.VtrProxy;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Timecode;
import com.sun.videobeans.util.TimecodeType;

public class Client{
  public static void main(String args[]){

    // Constructing these forces both classes to be initialized, creating their static instances
    // before any remote call is made.
    new Speed();
    new DeviceMode();
    // With no argument this throws ArrayIndexOutOfBoundsException, which is outside the try and so
    // is not caught.
    String url=args[0];
    System.out.println("the server URL is "+ url);
    
    try{
      // Starting position used by commands 8 and 0 until command 6 replaces it with the position
      // the proxy reports; command 7 builds its own timecodes instead.
      Timecode tc = com.sun.videobeans.util.Time.fromPcr(135000000L).toTimecode(TimecodeType.NTSC_NON_DROP);
      
      VtrFactory ndVtrBeanFactory = (VtrFactory) Naming.lookup(url);
      VtrProxy ndvtr = ndVtrBeanFactory.createBean(ndVtrBeanFactory.createCredential(
									  new GranteeContextImpl("demo_user", "<password>", "abcdefg")));
      int i;

      System.out.println("type 1 followed by ^d to stop");
      System.out.println("type 2 followed by ^d to play");
      System.out.println("type 3 followed by ^d to cleanit");	
      System.out.println("type 4 followed by ^d to rewind");
      System.out.println("type 5 followed by ^d to still");	
      System.out.println("type 6 followed by ^d to getPositionTimecode");
      System.out.println("type 7 followed by ^d to playsegment");
      System.out.println("type 8 followed by ^d to playAt");
      System.out.println("type 9 followed by ^d to fastForward");
      System.out.println("type 0 followed by ^d to goToTimeCode");

      // read returns -1 at end of input, which ends the loop; subtracting 48, the code of '0',
      // turns a digit byte into 0 to 9, so '7' (55) gives 7. The newline after each entry and keys
      // with no case, such as 3 and 5, reach default and reprint the menu.
      while((i =System.in.read()) != -1){
      	switch(i-48){
	case 1: 
	  System.out.println("Stop Executed "+(i-48));
	  ndvtr.stop();
	  System.out.println("Stop Executed");
	  break;
	case 2:
	  System.out.println("play Executed "+(i-48));
	  ndvtr.play(); 
	  System.out.println("Play Executed");
	  break;	      	
	case 4: 
	  System.out.println("rewind Executed "+(i-48));
	  ndvtr.rewind();
	  System.out.println("rewind Executed");
	  break;	      	
	case 9:
	  System.out.println("Forward Executed "+(i-48));
	  ndvtr.fastForward();
	  System.out.println("fastForward Executed");
	  break;
	case 6:
	  tc = ndvtr.getPositionTimeCode();
	  System.out.println("getPositionTimeCode Executed");
	  System.out.println("HOURS: "+tc.hours);
	  System.out.println("MINUS: "+tc.minutes);
	  System.out.println("SECS: "+tc.seconds);
	  System.out.println("frames: "+tc.frames);
	  System.out.println("type: "+tc.type.value());

	  break;
	case 7:
	  ndvtr.playSegment(com.sun.videobeans.util.Time.fromPcr(135000000L).toTimecode(TimecodeType.NTSC_NON_DROP),
			    com.sun.videobeans.util.Time.fromPcr(250000000L).toTimecode(TimecodeType.NTSC_NON_DROP));
	  System.out.println("playStandby Executed");
	  break;
	case 8:
	  ndvtr.playOn(tc);
	  System.out.println("playAt Executed");
	  break;
	case 0:
	  ndvtr.goToTimeCode(1,tc);
	  break;
	default:
	  System.out.println("type the right value");
	  System.out.println("type 1 followed by ^d to stop");
	  System.out.println("type 2 followed by ^d to play");
	  System.out.println("type 3 followed by ^d to cleanitUP");
	  System.out.println("type 4 followed by ^d to rewind");
	  System.out.println("type 5 followed by ^d to still");
	  System.out.println("type 6 followed by ^d to getPositionTimecode");
	  System.out.println("type 7 followed by ^d to playSegment");
	  System.out.println("type 8 followed by ^d to playAt");
	}//switch
      }//while
    }//try
    catch(Exception e){
      System.out.println(e);
      e.printStackTrace();
    }//catch
  }//main ...........

}
