/*
 * Collects bytes in memory and turns them into one lowercase base-36 number. Each instance starts
 * with a version byte; callers then append the local host address or a java.rmi.server.UID and
 * call convert.
 */
package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ConnectionException;
import com.sun.mediametadata.exceptions.UnknownException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.rmi.server.UID;

/**
 * This class provides methods for generating unique identifiers.
 *
 */
class Generator
{
   /* [MISC] stream thereto */
   private ByteArrayOutputStream baos;
   /**
    * Wraps baos without a buffer, so bytes written here reach toByteArray without a flush.
    */
   private DataOutputStream dos;


   Generator()
   throws AMSException
   {
      try
      {
	 // The leading byte 1 goes straight into baos ahead of any payload, so leading zero bytes of
	 // the address or UID still count when convert reads the bytes as a number.
	 baos = new ByteArrayOutputStream();
	 dos = new DataOutputStream(baos);

	 // leading version byte
	 baos.write( 1 );
      }
      catch (Exception e)
      {
	 throw new UnknownException(
	    "Generator",
	    e );
      }
   }

   com.sun.mediametadata.types.Generator writeLocalHost()
   throws AMSException
   {
      try
      {

         InetAddress localhost = InetAddress.getLocalHost();

         // check for obviously a wrong assumed IP
	 String hostName = localhost.getHostName();
	 if (hostName.equals("localhost"))
	 {
	    throw new ConnectionException(
	       "Generator.writeLocalHost", "no network connectivity" );
	 }

	 // 4 bytes for an IPv4 address, 16 for IPv6.
	 byte[] addrBytes = localhost.getAddress();
         dos.write( addrBytes );

         return this;
      }
      catch (Exception e)
      {
	 throw new ConnectionException(
	    "Generator.writeLocalHost", e );
      }
   }

   com.sun.mediametadata.types.Generator writeUID()
   throws AMSException
   {
      try
      {
         (new UID()).write( dos );
      }
      catch (Exception e)
      {
	 throw new UnknownException(
	    "Generator.writeUID", e );
      }

      return this;
   }

   String convert()
   {
      byte[] bytes = baos.toByteArray();
      // Signum 1 reads the bytes as an unsigned magnitude, so the number is never negative.
      String val = (new BigInteger( 1, bytes )).toString( 36 );

      return val.toLowerCase();
   }
}
