package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.SchemaNotCreatedException;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.NotFoundException;
import com.sun.mediametadata.exceptions.UnknownException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Infrastructure {
/**
 * Each class is looked up by name in this class's package. It needs static isCreated,
 * isFullyCreated and doCreate methods, and doCreate runs in array order.
 */
private static String[] creators = {
   "CriticalMassLocker",
   "CriticalMass",
   "UuidLocker",
   };

private ClientConnector connector;
private String schemaName; // may be null for currently connected user
private String schemaPrefix; // [schemaName.] prefix
private boolean iscreated;

// construction

   public Infrastructure(ClientConnector connector, String schemaName) throws AMSException {
      this.connector = connector;
      this.schemaName = schemaName;
      // A null or empty schema gives an empty prefix, so names stay unqualified. "media" gives
      // "media.".
      this.schemaPrefix = (schemaName != null && schemaName.length() != 0) ? new StringBuffer(schemaName).append(".").toString(): "";
      iscreated = false;
      }

// get stuff by  naming the esoteric physical name...

     public String getSchemaPrefix() {
        return schemaPrefix;
        }

   public String getSchemaTableName(String name) {
      return new StringBuffer(schemaPrefix).append(name).toString();
      }

   public String getSchemaIndexName(String name) {
      return new StringBuffer(schemaPrefix).append(name).toString();
      }

// opening connection checks the creation the first time...

   public PumpConnection openConnection(String caller) throws AMSException {
      // Only a positive result is cached. While the schema is missing, every call checks again and
      // throws SchemaNotCreatedException.
      if (!iscreated) {
         iscreated = isCreated();
         if (!iscreated) throw new SchemaNotCreatedException();
         }
      return connector.openConnection(caller);
      }

// the creation

   public boolean isCreated() throws AMSException {
      PumpConnection conn = connector.openConnection("Infrastructure.isCreated");
      try {
         // see if each or all of the creator classes have been properly created
         String pkg = this.getClass().getName();
         pkg = pkg.substring(0, pkg.lastIndexOf('.'));  // strip off the class name
         for (int i=0; i<creators.length; i++) {
            boolean iscreated = ((Boolean)callMethod(new StringBuffer(pkg).append(".").append(creators[i]).toString(), "isCreated", conn)).booleanValue();
            // One missing creator makes the whole schema count as not created.
            if (!iscreated) return false; // any single not there, then none there
            }
         return true;  // else all there are yes
         }
      catch (AMSException e) {throw e;}   // careful to not mangle AMSException
      catch (Exception e) {throw new UnknownException("Infrastructure.doCreate", e);}
      finally {conn.close();}
      }

   public void doCreate() throws AMSException {
      if (isCreated()) return;
      PumpConnection conn = connector.openConnection("Infrastructure.doCreate");
      try {
         // see if each or all of the creator classes have been properly created
         String pkg = this.getClass().getName();
         pkg = pkg.substring(0, pkg.lastIndexOf('.'));  // strip off the class name
         for (int i=0; i<creators.length; i++) {
            String what = new StringBuffer(pkg).append(".").append(creators[i]).toString();
            boolean iscreated = ((Boolean)callMethod(what, "isFullyCreated", conn)).booleanValue();
            // Only creators not fully created get doCreate, so a partial earlier creation is
            // completed rather than repeated.
            if (!iscreated) callMethod(what, "doCreate", conn);  // create any one not fully there
            }
         conn.commit();
         }
      catch (AMSException e) {throw e;}   // careful to not mangle AMSException
      catch (Exception e) {throw new UnknownException("Infrastructure.doCreate", e);}
      finally {conn.close();}
      }

   private Object callMethod(String what, String method, PumpConnection conn) throws AMSException {
      try {
         // getDeclaredMethod needs the exact runtime classes of this and conn. A subclass of
         // either fails the lookup and ends as NotFoundException. invoke with null requires the
         // method to be static.
         Method m = Class.forName(what).getDeclaredMethod(method, new Class[]{this.getClass(), conn.getClass()});
         return m.invoke(null, new Object[]{this, conn});
         }
      catch (InvocationTargetException e) {
         Throwable exc = e.getTargetException();
         // The exception thrown inside the called method is unwrapped, so its AMSException reaches
         // callers unchanged.
         if (exc instanceof AMSException) throw (AMSException)exc; // rethrow known errors
         else throw new NotFoundException("Infrastructure.callMethod", new StringBuffer(what).append(":").append(method).toString(), exc);
         }
      catch (Exception e) {throw new NotFoundException("Infrastructure.callMethod", new StringBuffer(what).append(":").append(method).toString(), e);}
      }

}
