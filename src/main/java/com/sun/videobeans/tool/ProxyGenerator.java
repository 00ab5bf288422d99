/*
 * Generates Java source for two classes per bean: a proxy interface extending VideoBeanProxy and
 * an implementation class extending VideoBeanProxyImpl. generate() writes the interface first and
 * the implementation second, and returns both file names in that order. Both files list the same
 * wrapper methods, filtered by isExportable. The implementation adds a constructor,
 * event-forwarding methods and two protected hooks. Its wrapper bodies either call the bean
 * directly and translate any exception, or, for methods whose name starts with "start", pack the
 * arguments and pass them to startInvocationThread. Fields not declared here (mName, mMethods,
 * mEvents, mPW, mIsMonitorable) drive all the output, and the javadoc text comes from the
 * ToolResources bundle.
 */
package com.sun.videobeans.tool;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;

public class ProxyGenerator extends Generator
{

  // constant names
  public static final String ASYNC_FUNC_PREFIX = "start";
  /**
   * A method with this name is kept out of the wrapper list by isExportable; getPostedException
   * calls it instead, but only when its signature qualifies.
   */
  public static final String PENDING_EXCEPTION_FUNC = "pendingException";
  
  public ProxyGenerator(ProtocolWriter pw, String name) 
    throws IntrospectionException, ClassNotFoundException  
  {
    super(pw, name);
  }
  public ProxyGenerator(ProtocolWriter pw, String name, String AliasName) 
    throws IntrospectionException, ClassNotFoundException  
  {
    super(pw, name, AliasName);
  }
  public ProxyGenerator(ProtocolWriter pw, String name, String AliasName, String jvmHost) 
    throws IntrospectionException, ClassNotFoundException  
  {
    super(pw, name, AliasName, jvmHost);
  }

  /** public methods
   */
  public String[] generate() 
    throws ClassNotFoundException, IntrospectionException, java.io.IOException 
  {
    // Index 0 holds the interface file name and index 1 the implementation file name.
    String[] fname = new String[2];
    fname[0] = generateProxy(false);
    fname[1] = generateProxy(true);

    return fname;
  }

  /** private methods
   */
  private String generateProxy(boolean is_impl)
    throws ClassNotFoundException, IntrospectionException, java.io.IOException 
  {
    String short_name = null;
    String fname;
    java.io.PrintWriter pw;

    /* Proxy (Stub) Interface
     */
    if ( ! is_impl ) {
      short_name = classBaseName(mName)+"Proxy";
      // Dots in the name become the platform path separator, so a name like pkg.CamProxy is
      // written to pkg/CamProxy.java.
      fname = short_name.replace('.',java.io.File.separatorChar)+".java";
      pw    = openOutputFile(fname);
    
      // write comments
      writeHeader(pw, true, classBaseName(mName)+"Proxy");
      pw.println("                extends com.sun.videobeans.VideoBeanProxy");
    } 
    /* Proxy Implementation Class
     */
    else {
      String classname = proxyImplName(mName);
      fname = classname.replace('.',java.io.File.separatorChar)+".java";
      pw    = openOutputFile(fname);

      // write comments
      writeHeader(pw, false, proxyImplName(mName));
      pw.println("                extends com.sun.videobeans.VideoBeanProxyImpl");
      // print rather than println leaves the line open so each further interface can be prefixed
      // with a comma; the println after them ends the clause.
      pw.print("                implements "+classBaseName(mName)+"Proxy");

      if( mIsMonitorable )  {
	pw.println(",");
	pw.print("                           com.sun.videobeans.MonitorableProxy");
      }
      
      // Each event adds its listener interface to the implements clause; writeEventPropagator
      // later writes the matching listener methods into the body.
      if(mEvents!=null && mEvents.length>0) {
	for(int i=0; i<mEvents.length; i++) {
	  pw.println(",");
	  pw.print("                           "+getJavaBeanPackage()+"."+
		   eventListenerName(mEvents[i].getName()));
	}
      }

      // Ends the implements clause that the print calls above left open.
      pw.println();
    }

    // class body
    pw.println("{");

    /* Proxy Implementation Class
     */
    if( is_impl )
      {
	// constructor
	writeConstructors(pw);

	// Event propagator
	writeEventPropagator(pw);

        // abstract functions
	writeAbstractFunctions(pw);
      }

    // function prototypes
    for ( int i = 0; i < mMethods.length; i++ ) {
      Method m = mMethods[i].getMethod(); // reflection methods

      mMethods[i].getParameterDescriptors();

      // No filtering happens in this loop, because writeWrapperMethod returns without output for
      // any method that isExportable rejects.
      writeWrapperMethod(pw, m, is_impl);
    }

    // class close
    pw.println("}");
    pw.println();

    // done
    pw.close();

    return fname;
  }

  /**
   * The generated constructor forwards its six arguments unchanged to the superclass; its throws
   * clause is the same mPW.exceptions() text that every wrapper uses.
   */
  private void writeConstructors(java.io.PrintWriter pw)
  {
    ResourceBundle rb = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources");
    String sconstp = rb.getString("constp");

    pw.println();

    // javadoc 
    pw.println("  /** "+sconstp);
    pw.println("   */");

    pw.println("  public "+proxyImplName(mName));
    pw.println("             (com.sun.videobeans.security.Credential cdt,");
    pw.println("             String type, String tname, String name, String aname, VideoBean bean)");
    pw.println("                throws "+mPW.exceptions());
    pw.println("  {");
    pw.println("    super(cdt, type, tname, name, aname, bean);");
    pw.println("  }");
    pw.println();
  }

  private void writeEventPropagator(java.io.PrintWriter pw)
  {
    // With no events, no propagator methods are written, and the implements clause lists no
    // listener interfaces either.
    if(mEvents==null || mEvents.length==0) return;

    ResourceBundle rb = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources");
    String sprop = rb.getString("prop");
    String sinv = rb.getString("invm");

    for(int i=0; i<mEvents.length; i++) {
      String etname    = eventClassName(mEvents[i].getName());
      String fname     = getJavaBeanPackage()+"."+etname;
      Method m[] = mEvents[i].getListenerMethods();

      for(int j=0; j<m.length; j++) {
	Class params[] = m[j].getParameterTypes();
	// Only listener methods taking exactly one parameter assignable to VideoBeanEvent get a
	// forwarding method. Any other method is logged at level 2 and skipped, even though its
	// listener interface is still named in the implements clause.
	if( params==null || 
	    params.length!=1 || 
	    !com.sun.videobeans.beans.VideoBeanEvent.class.isAssignableFrom(params[0]) )
	  {
	    // log this condition
	    VideoBeanCompiler.log(2,
				  m[j].getName()+" "+sinv);
	    continue;
	  }

	// javadoc 
	pw.println("  /** "+sprop+" "+fname);
	pw.println("   */");

	// write function bodies
	pw.println("  public void "+m[j].getName()+"("+fname+" e)");
	pw.println("  {");

	// The generated body posts the event's device, event and tod fields together with the event
	// object itself.
	pw.println("    postTimedEvent(e.device, e.event, e.tod, e);");

	pw.println("  }");
	pw.println();
      }
    }
  }

  /**
   * Builds the whole method text (javadoc, signature, throws clause and then either a body or a
   * semicolon) in one buffer and prints it with a single println.
   */
  private void writeWrapperMethod(java.io.PrintWriter pw, Method m, boolean is_impl)
  {
    /* Exclude VideoBeanFactory/VideoBeanFactoryImpl reserved function
     * and VideoBean reserved functions.
     */
    if( ! isExportable(m) ) return;

    /* Asynchronous Call Handling
     */
    boolean is_async = m.getName().startsWith(ASYNC_FUNC_PREFIX);

    // javadoc comments
    StringBuffer buf = new StringBuffer();

    ResourceBundle rb = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources");
    String sdef = rb.getString("def");
    String sclass = rb.getString("class");
    String sasync = rb.getString("async");

    buf.append("  /** "+sdef+" ");
    // The javadoc names the declaring class of the reflected method; async methods get an extra
    // line after a line break.
    buf.append(m.getDeclaringClass().getName()+" "+sclass);

    // for async call
    if(is_async) {
      buf.append("<br>");
      buf.append(ToolResources.lineSep);
      buf.append("   *  "+sasync);
    }

    buf.append(ToolResources.lineSep);
    buf.append("   *  ");
    appendSeeTag(buf, m);
    buf.append(ToolResources.lineSep);
    buf.append("   */");
    buf.append(ToolResources.lineSep);

    // signature
    buf.append("  ");

    // Strips the native, synchronized and final bits and keeps the rest. For example, public final
    // synchronized leaves only public, so the signature starts with "public ".
    int modifiers = m.getModifiers();

    // remove modifiers
    modifiers = modifiers   & 
      ~Modifier.NATIVE      & 
      ~Modifier.SYNCHRONIZED &
      ~Modifier.FINAL       &
      ~Modifier.NATIVE;

    // When every bit has been cleared, no modifier text is written at all.
    if ( modifiers != 0 )
      buf.append(Modifier.toString(modifiers)+" ");

    buf.append(getArrayPrototype(m.getReturnType().getName())+" ");
    // With is_arg true, each parameter is written as type and name on its own indented line; the
    // normal wrapper passes false to produce a plain call using the same names.
    appendFunctionPrototype(buf, "                ", m, true);

    // exceptions
    buf.append(ToolResources.lineSep);
    // Every wrapper declares the same throws clause, whatever the bean method itself declares.
    buf.append("        throws "+mPW.exceptions());

    // function body I (for PROXY IMPL class)
    if(is_impl) {
      buf.append(ToolResources.lineSep);
      buf.append("  {");
      buf.append(ToolResources.lineSep);

      // Only the implementation class gets a body; the interface version ends with a semicolon
      // instead.
      if( is_async ) appendAsyncWrapper(buf, m);
      else           appendNormalWrapper(buf, m);

      buf.append("  }");
      buf.append(ToolResources.lineSep);
    }
    // function body II (for PROXY INTERFACE class)
    else {
      buf.append(";");
      buf.append(ToolResources.lineSep);
    }

    // write function
    pw.println(buf.toString());
  }

  /**
   * Writes two protected methods. callRemoveListeners removes this proxy from the bean's listener
   * list for each event; getPostedException returns the bean's pending exception when the bean
   * supports it, and null otherwise.
   */
  private void writeAbstractFunctions(java.io.PrintWriter pw)
  {
    ResourceBundle rb = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources");
    String sabst = rb.getString("abst");

    // javadoc 
    pw.println("  /** "+sabst);
    pw.println("   */");
    pw.println("  protected void callRemoveListeners() throws java.lang.Exception");
    pw.println("  {");

    // write body for VideoBeanEventListener interface methods
    if(mEvents!=null && mEvents.length>0) {
      // The generated code casts the stored mBean to the bean type so that it can call the bean's
      // own remove-listener methods.
      pw.println("    "+mName+" bean = ("+mName+")mBean;");
      for(int i=0; i<mEvents.length; i++) {
	pw.println("    bean.remove"+eventListenerName(mEvents[i].getName())+
		   "(this);");
      }
    }

    // close
    pw.println("  }");
    pw.println();

    // javadoc 
    pw.println("  /** "+sabst);
    pw.println("   */");
    pw.println("  protected java.lang.Exception getPostedException()");
    pw.println("  {");

    // scan all methods
    boolean is_generated = false;
    // Scans for methods named pendingException. The first one that returns exactly
    // java.lang.Exception, declares no exceptions and takes no parameters ends the scan. Each
    // non-matching candidate before it logs the "penerr" message at level 2.
    for(int i=0; mMethods!=null && i<mMethods.length; i++) {
      if(PENDING_EXCEPTION_FUNC.equals(mMethods[i].getName())) {
        Class ret = mMethods[i].getMethod().getReturnType();
	Class exc[] = mMethods[i].getMethod().getExceptionTypes();
	Class args[] = mMethods[i].getMethod().getParameterTypes();

	// return value condition
	if(ret.equals(java.lang.Exception.class)             // required return value type
	   && (exc==null||exc.length<=0)                     // no exception
	   && (args==null||args.length<=0)) {                // no argument
	  is_generated = true;
	  break;
	} 

	/* Wrong signature, will log
	 */
	else 
	  VideoBeanCompiler.log(2, 
	    rb.getString("penerr"));
      }
    }

    // write body
    if(is_generated) {
      pw.println("    "+mName+" bean = ("+mName+")mBean;");
      pw.println("    return bean.pendingException();");
    } else {
      // With no qualifying pendingException, the generated hook always returns null.
      pw.println("    return null;");
    }

    // close
    pw.println("  }");
    pw.println();
  }

  /**
   * @return true if the method meets the conditions below:
   *   - not a reserved function
   *   - non-static
   *   - not defined by VideoBean interface
   *   - no anonymous arguments (Serializable implementation is required)
   */
  private boolean isExportable(Method m)
  {
    VideoBeanCompiler.log(5,
			  "Validating method "+m.getName());

    /* Reserved functions (excluded from proxy)
     */
    String name = m.getName();
    // The checks run in order (reserved name, static, declared by VideoBean, parameter types), and
    // the first failure returns false.
    if(isSetupFunction(name)||PENDING_EXCEPTION_FUNC.equals(name)) {
      VideoBeanCompiler.log(5,
	"       "+m.getName()+" is reserved");
      return false;
    }
	
    /* Static Function
     */
    if(Modifier.isStatic(m.getModifiers())) {
      VideoBeanCompiler.log(5,
			    "       "+m.getName()+" is static");
      return false;
    }

    /* Methods of VideoBean Interface
     */
    Method mlist[] = 
      com.sun.videobeans.beans.VideoBean.class.getMethods();
    // Matching uses the name and parameter types only, so a bean method that shares a VideoBean
    // method's name and parameters is excluded whatever its return type.
    for(int i=0; mlist!=null && i<mlist.length; i++) {
      if( hasSameSignatures(m, mlist[i]) ) {
	VideoBeanCompiler.log(5,
			      "       "+m.getName()+" is defined by " +
			      "VideoBean interface");
	return false;
      }
    }

    /* Function arguments are not serializable
     */
    Class params[] = m.getParameterTypes();
    Class ser = java.io.Serializable.class;

    // A parameter passes if it is primitive, exactly java.io.Serializable, any array, or a class
    // listing Serializable among its directly declared interfaces. getInterfaces does not report
    // interfaces inherited from a superclass or a superinterface, so a class that is serializable
    // only through inheritance fails here.
    for(int i=0; params!=null && i<params.length; i++) {
      /* if args are primitive
       */
      VideoBeanCompiler.log(5,
			    "  checking param "+params[i].getName());
      if( params[i].isPrimitive() ) continue;

      /* if args are serializable
       */
      if( params[i].equals(ser) ) continue;

      /* if args are array
       */
      if( params[i].isArray() ) continue;

      /* Other VideoBean-specific interface 
       * (implements java.io.Serializable)
       */
      boolean is_other = false;
      Class iface[] = params[i].getInterfaces();
      for(int j=0; j<iface.length; j++) {
	VideoBeanCompiler.log(5,
          "  . implements "+iface[j].getName());
        if(iface[j].equals(ser)) {
          is_other = true;
          break;
        }
      }
      if( is_other ) continue;

      /* otherwise
       */
      VideoBeanCompiler.log(5,
			    "       "+m.getName()+" has "+
			    "non-serialiable as argument(s)");
      // A single failing parameter rejects the whole method.
      return false;
    }

    return true;
  }

  /**
   * Compares names, parameter counts and then each parameter Class by identity. For example,
   * foo(int) and foo(long) differ, while return types and exceptions are ignored.
   */
  private boolean hasSameSignatures(Method a, Method b)
  {
    // names are same ?
    if( ! a.getName().equals(b.getName()) ) return false;

    // args num are same ?
    Class[] ap = a.getParameterTypes();
    Class[] bp = b.getParameterTypes();
    if( ap.length != bp.length ) return false;

    // args types are same ?
    for(int i=0; i<ap.length; i++) {
      if(ap[i]!=bp[i]) return false;
    }

    // must be same
    return true;
  }

  /**
   * The generated body casts mBean, calls the bean method with the argName(i) names that
   * appendFunctionPrototype declared in the signature, and rethrows any Exception through
   * mPW.exceptionTranslator.
   */
  private void appendNormalWrapper(StringBuffer buf, Method m)
  {
    buf.append("    try {");
    buf.append(ToolResources.lineSep);
    buf.append("        "+mName+" mybean = ("+mName+")mBean;");
    buf.append(ToolResources.lineSep);
    // A void method gets no return keyword, because "return" before a void call would not compile.
    if(!m.getReturnType().equals(void.class))
      buf.append("        return ");
    else
      buf.append("        ");
    buf.append("mybean.");
    appendFunctionPrototype(buf, "                ", m, false);
    buf.append(";");
    buf.append(ToolResources.lineSep);

    buf.append("        }");
    buf.append(ToolResources.lineSep);

    buf.append("    catch(Exception e)");
    buf.append(ToolResources.lineSep);

    buf.append("        {");
    buf.append(ToolResources.lineSep);

    buf.append("        throw "+mPW.exceptionTranslator("e")+";");
    buf.append(ToolResources.lineSep);

    buf.append("        }");
    buf.append(ToolResources.lineSep);
  }

  /**
   * The generated body builds parallel arrays of parameter classes and argument values, then hands
   * the method name and both arrays to startInvocationThread. For a two-parameter method both
   * arrays have length 2, filled at indices 0 and 1.
   */
  private void appendAsyncWrapper(StringBuffer buf, Method m)
  {
    Class[] types = m.getParameterTypes();

    buf.append("    Class[] types = new Class["+types.length+"];");
    buf.append(ToolResources.lineSep);

    for(int i=0; i<types.length; i++) {
      buf.append("    types["+Integer.toString(i)+"] = ");
      buf.append(getArrayPrototype(types[i].getName())+".class;");
      buf.append(ToolResources.lineSep);
    }

    buf.append("    Object[] values = new Object["+types.length+"];");
    buf.append(ToolResources.lineSep);

    for(int i=0; i<types.length; i++) {
      buf.append("    values["+Integer.toString(i)+"] = ");

      // A primitive argument is boxed by constructing the class that getWrapper returns for its
      // type; object arguments are stored as they are.
      if( types[i].isPrimitive() ) {
	buf.append("new ");
	buf.append(getWrapper(types[i]).getName());
        buf.append("("+argName(i)+");");
      } else {
	buf.append(argName(i)+";");
      }
      buf.append(ToolResources.lineSep);
    }

    buf.append("    startInvocationThread(\""+
	       m.getName()+"\", types, values);");
    buf.append(ToolResources.lineSep);
  }

  /**
   * With is_arg true, each parameter goes on its own line, indented by cindnt, with its type
   * before the name. With is_arg false, the names are joined on one line, giving a call like
   * name(argName(0),argName(1)).
   */
  private void appendFunctionPrototype(StringBuffer buf, String cindnt,
				       Method m, boolean is_arg)
  {
    Class[] types = m.getParameterTypes();
    buf.append(m.getName()+"(");
    for(int i=0; i<types.length; i++) {

      if(is_arg) {
        buf.append(ToolResources.lineSep);
        buf.append(cindnt);
        buf.append(getArrayPrototype(types[i].getName())+" ");
      }

      buf.append(argName(i));

      // The comma goes after every parameter except the last, so a method with no parameters
      // yields just "name()".
      if(i<types.length-1) {
        buf.append(",");
      }
    }
    buf.append(")");
  }

  private void appendSeeTag(StringBuffer buf, Method m)
  {
    Class[] types = m.getParameterTypes();

    buf.append("@see "+m.getDeclaringClass().getName()+"#");
    buf.append(m.getName()+"(");
    for(int i=0; i<types.length; i++) {
      buf.append(getArrayPrototype(types[i].getName()));
      if(i<types.length-1) {
	buf.append(", ");
      }
    }
    buf.append(")");
  }

}
