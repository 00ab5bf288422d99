/*
 * Generates two Java source files for one server-side bean class: a factory interface and a
 * factory implementation class. generate writes the interface first, then the implementation, and
 * returns both relative paths. Output goes to PrintWriters from openOutputFile, built from the
 * generator's fields mName, mProp, mMethods, mEvents, mIsDaemon and mIsMonitorable, with mPW
 * supplying throws clauses and exception translation. writeCreateBean is shared by both files: it
 * writes bare signatures for the interface and full bodies for the implementation. The daemon flag
 * changes the method names, the bodies, and the daemon initializer and getter that are generated.
 */
package com.sun.videobeans.tool;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

/**
 * FactoryGenerator is a VideoBeanCompiler utility.
 * This Class generates <Server Side Bean Name>Factory class and
 * <Server Side Bean Name>FactoryImpl Class.
 *
 * @see		  com.sun.videobeans.tool.ProtocolWriter
 * @see		  com.sun.videobeans.tool.Generator
 */
public class FactoryGenerator
				extends Generator
{

	/**
	 * Fully qualified name of the credential type that every generated create or get method takes
	 * as its first parameter, named cdt.
	 */
	public static final String CREDENTIAL_CLASS =
					"com.sun.videobeans.security.Credential";

	public FactoryGenerator(ProtocolWriter pw, String name, String file)
					throws IntrospectionException, ClassNotFoundException
	{
		super(pw, name, file);
	}

	public FactoryGenerator(ProtocolWriter pw, String name, String auxfunc, String file)
					throws IntrospectionException, ClassNotFoundException
	{
		super(pw, name, auxfunc, file);
	}

	public FactoryGenerator(ProtocolWriter pw, String name)
					throws IntrospectionException, ClassNotFoundException
	{
		super(pw, name);
	}

	/**
	 * result[0] holds the interface path and result[1] the implementation path; both are relative,
	 * with dots of the class name turned into the platform file separator.
	 */
	public String[] generate()
					throws ClassNotFoundException, IntrospectionException,
							 IOException
	{
		String[] result = new String[2];

		result[0] = generateFactory();
		result[1] = generateFactoryImpl();

		return result;
	}

	private String generateFactory()
					throws ClassNotFoundException, IntrospectionException,
							 IOException
	{
		// For example, if classBaseName returns x.y.Cam, this writes x/y/CamFactory.java on a
		// system whose separator is '/'.
		String factoryname = classBaseName(mName) + "Factory";

		PrintWriter out = openOutputFile(factoryname.replace('.', File.separatorChar) + ".java");
		writeHeader(out, true, classBaseName(mName) + "Factory");

		// This line continues the type declaration that writeHeader has just opened.
		out.println("                extends com.sun.videobeans.VideoBeanFactory");
		out.println("{");

		// With asInterface true, only signatures ending in a semicolon are emitted, so the
		// interface stays abstract.
		writeCreateBean(out, true);

		out.println("}");
		out.println();
		out.close();

		factoryname = classBaseName(mName) + "Factory";
		return factoryname.replace('.', File.separatorChar) + ".java";
	}

	private String generateFactoryImpl()
					throws ClassNotFoundException, IntrospectionException,
							 IOException
	{
		String implname = factoryImplName(mName);

		PrintWriter out = openOutputFile(implname.replace('.', File.separatorChar) + ".java");

		writeHeader(out, false, factoryImplName(mName));

		out.println("                extends com.sun.videobeans.VideoBeanFactoryImpl");

		// print rather than println leaves the line open so an extra interface can follow after a
		// comma; when mIsDaemon and mIsMonitorable are both true, only DaemonFactory is added.
		out.print("                implements " + classBaseName(mName) + "Factory");

		if (mIsDaemon) {
			out.println(",");
			out.println("                           com.sun.videobeans.DaemonFactory");
		} else if (mIsMonitorable) {
			out.println(",");
			out.println("                           com.sun.videobeans.MonitorableFactory");
		} else {
			out.println();
		}

		out.println("{");

		// The emitted order of members is constructor, getVideoBeanClass, setDescriptors, the
		// create or get methods, initializeDaemon, then getDaemonInstance.
		writeConstructors(out);
		writeGetVideoBeanClass(out);
		writeSetDescriptors(out);
		writeCreateBean(out, false);
		writeDaemonInitializer(out);
		writeGetDaemonInstance(out);

		out.println("}");
		out.println();
		out.close();

		implname = factoryImplName(mName);
		return implname.replace('.', File.separatorChar) + ".java";
	}

	/**
 	 * Write Constructor.
 	 * @param out output stream for java source
 	 */
	private void writeConstructors(PrintWriter out)
	{
		String comment = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources").getString("constf");

		out.println("  /** " + comment);
		out.println("   */");
		out.println("  public " + factoryImplName(mName) + "()");
		// The throws clause comes from the protocol writer, so the generated constructor declares
		// the same exceptions as the generated create methods.
		out.println("                throws " + mPW.exceptions());
		out.println("  {");
		out.println("    super();");
		out.println("  }");
		out.println();
	}

	/**
 	 * Write Get VideoBean Class method.
 	 * @param out output stream for java source
 	 */
	private void writeGetVideoBeanClass(PrintWriter out)
	{
		String comment = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources").getString("abst");

		out.println("  /** " + comment);
		out.println("   */");
		out.println("  public Class getVideoBeanClass()");
		out.println("  {");
		// mName is emitted as a class literal, so it must be a name the generated file can
		// resolve.
		out.println("    return " + mName + ".class;");
		out.println("  }");
		out.println();
	}

	/**
 	 * Write Set PropertyDescriptor method.
 	 * @param out output stream for java source
 	 */
	private void writeSetDescriptors(PrintWriter out)
	{
		ResourceBundle rb =
					ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources");

		String comment = rb.getString("abst");

		out.println("  /** " + comment);
		out.println("   */");
		out.println("  public void setDescriptors()");
		// The desc array emitted next has mProp.length + 1 slots; the extra last slot is filled by
		// the alias property written after the loop.
		out.println("  {");

		// make an item for alias property

		out.println("    com.sun.videobeans.PropertyDescriptor[] desc " +
						" = new com.sun.videobeans.PropertyDescriptor[" + (mProp.length + 1) + "];");

		// sort properties by name order

		for (int i = 0;
						i < mProp.length - 1;
						i++) {

			// Exchange sort of mProp by name, done in place, so this order also applies to every
			// later use of mProp, including writeDelegateProperties; for example, properties zoom
			// and gain are swapped so that gain comes first.
			for (int j = i + 1; j < mProp.length; j++) {

				if (mProp[i].getName().compareTo(mProp[j].getName()) > 0) {

					PropertyDescriptor temp = mProp[j];
					mProp[j] = mProp[i];
					mProp[i] = temp;
				}
			}
		}

		// display descriptor

		int ix;
		// ix is declared outside the loop so that, when the loop ends, it equals mProp.length and
		// indexes the alias slot; with three properties, the alias goes to desc[3].
		for (ix = 0;
						ix < mProp.length;
						ix++) {

			out.println("    desc[" + (ix) + "] = new com.sun.videobeans.PropertyDescriptor();");
			out.println("    desc[" + (ix) + "].name = \"" + mProp[ix].getName() + "\";");
			out.println("    desc[" + (ix) + "].displayName = \"" + mProp[ix].getDisplayName() + "\";");
			out.println("    desc[" + (ix) + "].shortDescription = \"" + mProp[ix].getShortDescription() + "\";");

			out.print("    desc[" + (ix) + "].type = ");

			// A primitive type is swapped for whatever getWrapper returns, because a primitive
			// such as int has no class literal that fits the emitted type field.
			Class type = mProp[ix].getPropertyType();
			if (type.isPrimitive()) {
				type = getWrapper(type);
			}

			out.println(type.getName() + ".class;");

			// The check uses the possibly wrapped type; Stringfiable types get a generated list of
			// possible values, and all other types are written as unconstrained and editable.
			if (com.sun.videobeans.util.Stringfiable.class.isAssignableFrom(type)) {
				// The generated local array is named after the property plus "s"; for example,
				// property mode produces an array named modes.
				writePossibleValue(out, ix, mProp[ix].getName() + "s", type);
			} else {
				out.println("    desc[" + (ix) + "].isConstrained" + " = false;");
				out.println("    desc[" + (ix) + "].isEditableConstrain" + " = true;");
			}

		}

		// Only the display name and description come from the resource bundle; the property name
		// is always the literal "alias", typed String, unconstrained and editable.
		String aliasName = rb.getString("aliname");
		String aliasComment = rb.getString("alimsg");

		out.println("    desc[" + (ix) + "] = new com.sun.videobeans.PropertyDescriptor();");
		out.println("    desc[" + (ix) + "].name = \"alias\";");
		out.println("    desc[" + (ix) + "].displayName = \"" + aliasName + "\";");
		out.println("    desc[" + (ix) + "].shortDescription = \"" + aliasComment + "\";");

		out.println("    desc[" + (ix) + "].type = java.lang.String" + ".class;");
		out.println("    desc[" + (ix) + "].isConstrained" + " = false;");
		out.println("    desc[" + (ix) + "].isEditableConstrain" + " = true;");

		out.println("    setPropertyDescriptor(desc);");

		out.println("  }");
		out.println();
	}

	/**
 	 * write a method to write property descriptor, possible value.
 	 * @param plist   property name
 	 */

	private void writePossibleValue(PrintWriter out, int index, String plist, Class type)
	{
		String lvalue = "desc[" + index + "]";

		// The generated code asks Stringfy for the ID strings of the type. When the list is
		// non-empty, each string becomes a ValueDescriptor, the first one is the default, and the
		// property is constrained and not editable. A null or empty list falls back to editable
		// and unconstrained.
		out.println("    String[] " + plist + " = Stringfy.listIDStrings(" + type.getName() + ".class);");
		out.println("    if (" + plist + " != null && " + plist + ".length > 0)");
		out.println("        {");
		out.println("        " + lvalue + ".possibleValues" +
						" = new ValueDescriptor[" + plist + ".length];");
		out.println("        for (int i=0; i<" + plist + ".length; i++)");
		out.println("            " + lvalue + ".possibleValues[i] = " +
						"new ValueDescriptor(ValueDescriptorType.AsItIs, " +
						"Stringfy.fromString(" + type.getName() + ".class, " + plist + "[i]));");
		out.println("        " + lvalue + ".defaultValue = " + lvalue +
						".possibleValues[0];");
		out.println("        " + lvalue + ".isEditableConstrain" + " = false;");
		out.println("        " + lvalue + ".isConstrained" + " = true;");
		out.println("        }");
		out.println("    else");
		out.println("        {");
		out.println("        " + lvalue + ".isEditableConstrain" + " = true;");
		out.println("        " + lvalue + ".isConstrained" + " = false;");
		out.println("        }");
	}

	/**
 	 * write create beans methods.
 	 * @param out         output stream for java source
 	 * @param asInterface true if interface methods, otherwise false
 	 */

	private void writeCreateBean(PrintWriter out, boolean asInterface)
	{
		// Only methods whose names pass isSetupFunction are used. A setup method must return void
		// and declare exactly one exception, java.lang.Exception; any other method is logged at
		// level 2 with the seterr1 message and produces no create method.
		for (int i = 0;
						i < mMethods.length;
						i++) {

			String fname = mMethods[i].getName();

			if (isSetupFunction(fname)) {

				Method m = mMethods[i].getMethod();

				Class ret = m.getReturnType();
				Class[] exceptionTypes = m.getExceptionTypes();

				if (!ret.equals(Void.TYPE)
								|| (exceptionTypes == null)
								|| (exceptionTypes.length != 1)
								|| !exceptionTypes[0].equals(Exception.class)) {
					VideoBeanCompiler.log(2,
									ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources").getString("seterr1"));
				} else {
					writeCreateBeanMethod(out, m, getSetupFunctionName(fname), asInterface);
				}
			}
		}
	}

	/**
 	 * write create bean method.
 	 * @param out         output stream for java source
 	 * @param method      a method
 	 * @param prefix      prefix for method like create<Recorder>Bean()
 	 * @param asInterface true if interface methods, otherwise false
 	 */
	private void writeCreateBeanMethod(PrintWriter out, Method method, String prefix, boolean asInterface)
	{
		String comment = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources").getString("create");

		out.println("  /** " + comment);
		out.println("   */");

		String returnTypeOrVoid;

		// A "Monitor" prefix returns the shared MonitorableProxy type; every other prefix returns
		// the bean's own proxy type, classBaseName plus "Proxy".
		if ("Monitor".equals(prefix)) {
			returnTypeOrVoid = "com.sun.videobeans.MonitorableProxy";
		} else {
			returnTypeOrVoid = classBaseName(mName) + "Proxy";
		}

		// Daemon beans get get<prefix>DaemonBean returning VideoBeanProxy, others get
		// create<prefix>Bean; a null prefix gives plain getDaemonBean or createBean.
		if (mIsDaemon) {
			out.println("  public VideoBeanProxy get" + (prefix == null
							? ""
							: prefix) + "DaemonBean(");
		} else {
			out.println("  public " + returnTypeOrVoid + " create" + (prefix == null
							? ""
							: prefix) + "Bean(");
		}

		// in the head, accept credential

		out.print("                 com.sun.videobeans.security.Credential cdt");

		// Each setup parameter follows the credential in order. writeCreateBeanMethodBody passes
		// them on as a0, a1 and so on, which relies on argName(i) yielding those same names.
		Class[] args = method.getParameterTypes();

		for (int i = 0;
						(args != null) && (i < args.length);
						i++) {
			out.println(",");

			out.print("                 " + getArrayPrototype(args[i].getName()) + " " + argName(i));
		}

		out.println(")");
		// The throws clause is left open so the caller can close it with a semicolon for the
		// interface, or with the body that starts on the next line.
		out.print("          throws " + mPW.exceptions());

		if (asInterface) {
			out.println(";");
			out.println();

			return;
		}

		if (mIsDaemon) {
			writeGetDaemonBeanMethodBody(out, method, prefix);
		} else {
			writeCreateBeanMethodBody(out, method, prefix);
		}
	}

	/** create body. */
	private void writeCreateBeanMethodBody(PrintWriter out, Method method, String prefix)
	{
		out.println();
		out.println("  {");
		// bean is declared before the try so that the catch block can still close a bean that was
		// created before a later step failed.
		out.println("    " + mName + " bean = null;");
		out.println("    try {");

		// create new video bean instance

		out.println("        bean = (" + mName + ")newVideoBean();");

		// delegate properties

		writeDelegateProperties(out, "bean");

		// setup bean if it has setup<name>Bean() method

		if (method != null) {
			// The setup method is called with the create method's parameters in declaration order;
			// with two parameters, this emits setup<prefix>Bean(a0, a1).
			out.print("        bean.setup" + (prefix == null
							? ""
							: prefix) + "Bean" + "(");

			Class[] args = method.getParameterTypes();

			for (int i = 0;
							(args != null) && (i < args.length);
							i++) {

				if (i != 0) {
					out.print(", ");
				}

				out.print("a" + String.valueOf(i));
			}

			out.println(");");
		}

		// The proxy is built only after properties and setup succeed, so a failure before this
		// point never returns a half-initialized proxy.
		out.println("        " + proxyImplName(mName) + " p = new " + proxyImplName(mName) + "(cdt, " +
						"mBeanType, mBeanTypeName, mBeanName, mBeanAliasName, bean);");

		// register myself to events

		if ((mEvents != null) && (mEvents.length > 0)) {

			for (int i = 0;
							i < mEvents.length;
							i++) {
				// The proxy is registered as a listener for every event of the bean, one add call
				// for each entry in mEvents.
				out.println("        bean.add" + eventListenerName(mEvents[i].getName()) + "(p);");
			}
		}

		out.println("        return p;");
		out.println("        }");
		// Any Throwable closes the new bean, discarding errors from closeBean, and then rethrows
		// through the translator that mPW supplies.
		out.println("    catch(Throwable e)");
		out.println("        {");
		out.println("        if (bean != null)");
		out.println("            {");

		out.println("            try { bean.closeBean(); }");
		out.println("            catch (Exception ee) { }");

		out.println("            }");

		out.println("        throw " + mPW.exceptionTranslator("e") + ";");
		out.println("        }");

		out.println("  }");
		out.println();
	}

	/** create Daemonbody. */
	private void writeGetDaemonBeanMethodBody(PrintWriter out, Method method, String prefix)
	{
		out.println();

		out.println("  {");

		out.println("    try {");
		// The daemon variant reuses the single mDaemonBean instead of creating one, so it calls no
		// setup method and does not close the bean on failure.
		out.println("        " + proxyImplName(mName) + " p = new " + proxyImplName(mName) + "(cdt, " +
						"mBeanType, mBeanTypeName, mBeanName, " +
						"mBeanAliasName, mDaemonBean);");

		// register me to events

		if ((mEvents != null) && (mEvents.length > 0)) {

			for (int i = 0;
							i < mEvents.length;
							i++) {
				out.println("        mDaemonBean.add" + eventListenerName(mEvents[i].getName()) + "(p);");
			}
		}

		out.println("        return p;");
		out.println("        }");
		out.println("    catch(Throwable e)");
		out.println("        {");

		out.println("        throw " + mPW.exceptionTranslator("e") + ";");

		out.println("        }");
		out.println("  }");
		out.println();
	}

	/**
 	 * write delegate properties to bean.
 	 * @param out       output stream for java source
 	 * @param beanvalue reciver of the method call
 	 */
	private void writeDelegateProperties(PrintWriter out, String beanvalue)
	{
		// For each property, the generated code reads a value from the Repository by bean type,
		// bean name and property name. A null value skips the setter, leaving the bean's own value
		// in place.
		out.println("        Repository r = Repository.getInstance();");

		for (int i = 0;
						i < mProp.length;
						i++) {
			Method m = mProp[i].getWriteMethod();

			Class valclass = mProp[i].getPropertyType();

			String valname = mProp[i].getName() + "val";

			out.println("        // Property: " + mProp[i].getName());

			out.println("        Object " + valname + " = " + "r.getProperty(" + "mBeanType, mBeanName, " +
							"\"" + mProp[i].getName() + "\"" + ");");

			out.println("        if (" + valname + " != null)");

			out.println("            {");

			// A primitive value is cast to its wrapper and unboxed; for an int property gain whose
			// write method is setGain, this emits setGain(((W)gainval).intValue()), where W is the
			// name getWrapper returns.
			if (valclass.isPrimitive()) {

				Class pclass = getWrapper(valclass);

				out.print("            " + beanvalue + "." + m.getName() + "(");

				out.print(
								"((" + pclass.getName() + ")" + valname + ").");

				out.println(valclass.getName() + "Value());");
			} else {
				out.println("            " + beanvalue + "." + m.getName() + "(" + "(" + valclass.getName() +
								")" + valname + ");");
			}

			out.println("            }");
		}
	}

	/**
 	 * Write Initlize daemon method.
 	 * @param out output stream for java source
 	 */
	private void writeDaemonInitializer(PrintWriter out)
	{
		String comment = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources").getString("initf");

		out.println("  /** " + comment);
		out.println("   */");
		out.println("  public void initializeDaemon(String name)");

		out.print("                      throws java.lang.Exception");

		// Non-daemon factories get an empty body on the same line, because the throws clause above
		// was printed without a newline.
		if (!mIsDaemon) {
			out.println("  {}");
			out.println();

			return;
		}

		out.println();
		out.println("  {");

		// The daemon bean is created once, given its type and the supplied name, filled from the
		// Repository, and then set up with the no-argument setupBean().
		out.println("        mDaemonBean = (" + mName + ")newVideoBean();");

		out.println("        mBeanType = mDaemonBean.getBeanType();");
		out.println("        mBeanName = name;");

		writeDelegateProperties(out, "mDaemonBean");

		out.println("        mDaemonBean.setupBean();");
		out.println("  }");

		// This generated field is shared by initializeDaemon, getDaemonInstance and the
		// get...DaemonBean methods.
		out.println("  private " + mName + " mDaemonBean = null;");
		out.println();
	}

	/**
 	 * write getDaemonInstance() method to return the VideoBean
 	 */
	private void writeGetDaemonInstance(PrintWriter out)
	{
		String comment = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources").getString("getif");

		out.println("  /** " + comment);
		out.println("   */");
		out.print("  public VideoBean getDaemonInstance()");
		// Only daemon factories return their bean; all others return null.
		if (mIsDaemon) {
			out.println("  { return mDaemonBean; }");
		} else {
			out.println("  { return null; }");
		}
		out.println();
	}

}
