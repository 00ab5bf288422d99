package com.sun.videobeans.tool;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

public abstract class Generator {
    public static final String PROXY_INTERFACE_SUFFIX = "Proxy";
    public static final String FACTORY_INTERFACE_SUFFIX = "Factory";
    public static final String IMPL_CLASS_SUFFIX = "Impl";

    public static final String SETUP_FUNC_PREFIX = "setup";
    public static final String SETUP_FUNC_SUFFIX = "Bean";
    public static final String SETUP_FUNC_FOR_MONITOR = "Monitor";

    public static final String PROXY_BASE_INTERFACE =
            "com.sun.videobeans.VideoBeanProxy";
    public static final String PROXYIMPL_BASE_CLASS =
            "com.sun.videobeans.VideoBeanProxyImpl";
    public static final String FACTORY_BASE_INTERFACE =
            "com.sun.videobeans.VideoBeanFactory";
    public static final String FACTORYIMPL_BASE_CLASS =
            "com.sun.videobeans.VideoBeanFactoryImpl";

    // beanClass name
    protected String mName;
    // beanClass
    protected Class mBeanClass;
    protected ProtocolWriter mPW;
    // BeanInfo
    protected BeanInfo mInfo;
    // destination directory
    protected String mDestination;
    // package name
    protected String mPackage;
    // properties
    protected PropertyDescriptor[] mProp;
    // EventSetDescriptors
    protected EventSetDescriptor[] mEvents;
    // MethodDescriptors
    protected MethodDescriptor[] mMethods;
    // whether target bean implements Monitorable or not
    protected boolean mIsMonitorable;
    // whether target bean implements Daemon or not
    protected boolean mIsDaemon;

    // static members to avoid unnecessary Class.forName()s
    static Class classDaemon;
    static Class classMonitorable;
    static Class classException;
    static Class classString;
    static Class classStringfiable;
    // static members for primitive wrapper classes
    static Class classBoolean;
    static Class classCharacter;
    static Class classByte;
    static Class classShort;
    static Class classInteger;
    static Class classLong;
    static Class classFloat;
    static Class classDouble;
    static Class classVoid;

    /*
     * Returns class file name.
     */
    public static String classFileName(String name) {
        StringBuffer buf =
                new StringBuffer(name.replace('.', File.separatorChar));
        buf.append(".class");
        return buf.toString();
    }

    /*
     * Returns java file name.
     */
    public static String javaFileName(String name) {
        StringBuffer buf =
                new StringBuffer(name.replace('.', File.separatorChar));
        buf.append(".java");
        return buf.toString();
    }

    /*
     * Returns base file name (without directory name)
     */
    public static String baseFileName(String fullName) {
        int index = fullName.lastIndexOf(File.separatorChar);
        if (index < 0)
            return fullName;
        else
            return fullName.substring(index + 1);
    }

    /*
     * Returns class name out of fileName.
     */
    static public String className(String fileName) {
        int index;
        index = fileName.lastIndexOf(".class");
        if (index < 0) {
            index = fileName.lastIndexOf(".java");
            if (index < 0)
                return null;
        }
        return fileName.substring(0, index).replace(
                File.separatorChar, '.');
    }

    /*
     * Returns base class name (without package name) of given qualified class name
     */
    public static String classBaseName(String qName) {
        int index = qName.lastIndexOf('.');
        if (index < 0)
            return qName;
        else
            return qName.substring(index + 1);
    }

    /*
     * Returns proxy class name of given class name.
     * The proxy class name is bean class name + "Proxy"
     */
    public static String proxyName(String qName) {
        StringBuffer name = new StringBuffer(classBaseName(qName));
        name.append(PROXY_INTERFACE_SUFFIX);
        return name.toString();
    }

    /*
     * Returns proxy implementation class name of given class name.
     * The proxy implementation class name is bean class name + "ProxyImpl"
     */
    public static String proxyImplName(String qName) {
        StringBuffer name = new StringBuffer(classBaseName(qName));
        name.append(PROXY_INTERFACE_SUFFIX).append(IMPL_CLASS_SUFFIX);
        return name.toString();
    }

    public static String proxySourceName(String qName) {
        StringBuffer name = new StringBuffer(proxyName(qName));
        return name.toString().replace('.', File.separatorChar)
                .concat(".java");
    }

    public static String proxyImplSourceName(String qName) {
        String name = proxyImplName(qName);
        return name.replace('.', File.separatorChar).concat(".java");
    }

    /*
     * Returns factory name of given class name.
     * The factory class name is bean class name + "Factory"
     */
    public static String factoryName(String qName) {
        StringBuffer name = new StringBuffer(classBaseName(qName));
        name.append(FACTORY_INTERFACE_SUFFIX);
        return name.toString();
    }

    /*
     * Returns factory implementation class name of given class name.
     * The factory implementation class name is bean class name + "FactoryImpl"
     */
    public static String factoryImplName(String qName) {
        StringBuffer name = new StringBuffer(classBaseName(qName));
        name.append(FACTORY_INTERFACE_SUFFIX).append(IMPL_CLASS_SUFFIX);
        return name.toString();
    }

    public static String factorySourceName(String qName) {
        StringBuffer name = new StringBuffer(factoryName(qName));
        return name.toString().replace('.', File.separatorChar)
                .concat(".java");
    }

    public static String factoryImplSourceName(String qName) {
        String name = factoryImplName(qName);
        return name.replace('.', File.separatorChar).concat(".java");
    }

    public static String eventListenerName(String eventName) {
        StringBuffer name = new StringBuffer(capitalize(eventName));
        name.append("Listener");
        return name.toString();
    }

    public static String eventClassName(String eventName) {
        StringBuffer name = new StringBuffer(capitalize(eventName));
        name.append("Event");
        return name.toString();
    }

    private static String capitalize(String orig) {
        if (orig == null || orig.length() == 0 ||
                Character.isUpperCase(orig.charAt(0)))
            return orig;
        StringBuffer buf = new StringBuffer(orig);
        buf.setCharAt(0, Character.toUpperCase(orig.charAt(0)));
        return buf.toString();
    }

    /*
     * Constructs a new Generator
     */
    public Generator(ProtocolWriter pw, String beanName)
            throws IntrospectionException, ClassNotFoundException {
        this(pw, beanName, null, null);
    }

    /*
     * Constructs a new Generator
     */
    public Generator(ProtocolWriter pw, String beanName, String pkg)
            throws IntrospectionException, ClassNotFoundException {
        this(pw, beanName, pkg, null);
    }

    /*
     * Constructs a new Generator
     */
    public Generator(ProtocolWriter pw, String beanName,
            String pkg, String dest)
            throws IntrospectionException, ClassNotFoundException {
        // init some variables
        mName = beanName;
        mPW = pw;
        mPackage = pkg;
        mDestination = dest;

        // Create destination directory
        if (mDestination != null) {
            VideoBeanCompiler.log(5, "Creating a directory " + mDestination);
            File destDir = new File(mDestination);
            if (!destDir.isDirectory()) {
                destDir.mkdirs();
            }
        }
        // load java bean class using our class loader
        mBeanClass = BeanClassLoader.getInstance().loadClass(mName);
        mInfo = Introspector.getBeanInfo(mBeanClass,
                mBeanClass.getSuperclass());

        mEvents = mInfo.getEventSetDescriptors();
        mMethods = mInfo.getMethodDescriptors();

        // mIsDaemon
        mIsDaemon = ( classDaemon != null ? classDaemon
            : (classDaemon = classForName("com.sun.videobeans.beans.Daemon")))
                .isAssignableFrom(mBeanClass);

        // mIsMonitorable
        mIsMonitorable = ( classMonitorable != null ? classMonitorable
                : (classMonitorable = classForName("com.sun.videobeans.beans.Monitorable")))
                .isAssignableFrom(mBeanClass);

        // validity check of setupMonitorBean
        for (int i=0; i<mMethods.length; i++) {
            if (mMethods[i].getName().equals("setupMonitorBean")) {
                Method m = mMethods[i].getMethod();
                Class retType = m.getReturnType();
                Class[] argumentTypes = m.getParameterTypes();
                Class[] exceptionTypes = m.getExceptionTypes();
                if (!retType.equals(void.class) || argumentTypes != null &&
                    argumentTypes.length > 0 || exceptionTypes == null ||
                    exceptionTypes.length != 1 ||
                    !exceptionTypes[0].equals( classException != null ?
                    classException : (classException =
                    classForName("java.lang.Exception")))) {
                        VideoBeanCompiler.log(2,
                                ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources")
                                .getString("seterr2"));
                }
            }
        }

        PropertyDescriptor[] allProps = mInfo.getPropertyDescriptors();
        Vector v = new Vector();
        // check readable/writable matrix
        for (int i = 0; i < allProps.length; i++) {
            Method r = allProps[i].getReadMethod();
            Method w = allProps[i].getWriteMethod();
            if (r == null || w == null)
                continue;
            // check type.
            // only primitive types or String or Stringfiable
            // is allowed
            Class propType = allProps[i].getPropertyType();
            if (!propType.isPrimitive() &&
                !propType.equals( classString != null ? classString :
                    (classString = classForName("java.lang.String"))) &&
                    !(classStringfiable != null ? classStringfiable :
                    (classStringfiable = classForName("com.sun.videobeans.util.Stringfiable")))
                                        .isAssignableFrom(propType)) {
                continue;
            }
            v.addElement(allProps[i]);
        }
        mProp = new PropertyDescriptor[v.size()];
        v.copyInto(mProp);
    }

    /*
     * Generates class files necessary to wrap around target bean class.
     *
     * @return array of generated class names
     */
    public abstract String[] generate()
            throws ClassNotFoundException, IntrospectionException, IOException;

    /*
     * Tests whether given method name represents setup function or not.
     */
    protected boolean isSetupFunction(String name) {
        if (name.startsWith(SETUP_FUNC_PREFIX)
            && name.endsWith(SETUP_FUNC_SUFFIX))
            return true;
        return false;
    }

    /*
     * Returns setup class name which the given setup function name
     * works with.
     */
    protected String getSetupFunctionName(String setupName) {
        return setupName.substring(SETUP_FUNC_PREFIX.length(),
                setupName.length() - SETUP_FUNC_SUFFIX.length());
    }

    /*
     * returns package name of the bean class ("" if none)
     */
    protected String getJavaBeanPackage() {
        int index = mName.lastIndexOf('.');
        if (index < 0)
            return "";
        else
            return mName.substring(0, index);
    }

    /*
     * open specified output file and returns the stream thus obtained
     */
    protected PrintWriter openOutputFile(String fileName)
            throws IOException {
        return new PrintWriter(new FileOutputStream(
                new File(mDestination, fileName)));
    }

    /*
     * writes out header information to output stream
     */
    protected void writeHeader(PrintWriter out, boolean isInterface, String name) {
        ResourceBundle mainrb = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources");
        String copyright = mainrb.getString("classcom");


        // package declaration
        if (mPackage != null)
            out.println("package " + mPackage + ";");
        // comment
        out.println("/**");
        out.println(" * This source code has been generated by VideoBeanCompiler.");
        out.println(" * Do not edit.  Contents are subject to change without any notice.");
        out.println(" */");
        // import section
        out.println("import com.sun.videobeans.*;");
        out.println("import com.sun.videobeans.beans.*;");
        out.println("import com.sun.videobeans.event.*;");
        out.println("import com.sun.videobeans.security.*;");
        out.println("import com.sun.videobeans.util.*;");
        out.println();
        // class declaration
        out.println("/**");
        out.println(" * " + copyright + "<br>");
        out.println(" * Copyright (c) 1999 Example Corp. " +
                          "* All Rights Reserved.");
        out.println(" * @author VideoBeanCompiler");
        out.println(" */");
        out.println("public " + (isInterface ? "interface" : "class") + " "
                + name);
    }

    /*
     * return standard argument name
     */
    protected String argName(int i) {
        StringBuffer sb = new StringBuffer("a");
        sb.append(Integer.toString(i));
        return sb.toString();
    }

    /*
     * given field or argument descriptor, returns its prototype containing
     * number of "[]"s corresponding to array dimension of the descriptor.
     */
    protected String getArrayPrototype(String type) {
        String proto;

        int nest = 0;
        char against = "[".charAt(0);
        while (type.charAt(nest) == against)
            nest++;
        // not array
        if (nest == 0)
            return type;
        // remove [s
        proto = getTypeString(type.substring(nest));
        for (int i = 0; i < nest; i++) {
            proto = proto + "[]";
        }
        return proto;
    }

    /*
     * Translates given field or argument or return type string
     * to java type string notation
     */
    private String getTypeString(String typeString) {
        String retString;

        switch (typeString.charAt(0)) {
        case 'V':
            retString = "void"; break;
        case 'Z':
            retString =  "boolean"; break;
        case 'B':
            retString =  "byte"; break;
        case 'C':
            retString =  "char"; break;
        case 'S':
            retString =  "short"; break;
        case 'I':
            retString =  "int"; break;
        case 'J':
            retString =  "long"; break;
        case 'F':
            retString =  "float"; break;
        case 'D':
            retString =  "double"; break;
        case 'L':
            retString =  typeString.substring(1, typeString.length() - 1);
            break;
        default:
            retString = "";
        }
        return retString;
    }

    protected Class getWrapper(Class cl) {
        if (cl.equals(boolean.class))
            return classBoolean != null ? classBoolean :
                (classBoolean = classForName("java.lang.Boolean"));
        if (cl.equals(char.class))
            return classCharacter != null ? classCharacter :
                (classCharacter = classForName("java.lang.Character"));
        if (cl.equals(byte.class))
            return classByte != null ? classByte :
                (classByte = classForName("java.lang.Byte"));
        if (cl.equals(short.class))
            return classShort != null ? classShort :
                (classShort = classForName("java.lang.Short"));
        if (cl.equals(int.class))
            return classInteger != null ? classInteger :
                (classInteger = classForName("java.lang.Integer"));
        if (cl.equals(long.class))
            return classLong != null ? classLong :
                (classLong = classForName("java.lang.Long"));
        if (cl.equals(float.class))
            return classFloat != null ? classFloat :
                (classFloat = classForName("java.lang.Float"));
        if (cl.equals(double.class))
            return classDouble != null ? classDouble :
                (classDouble = classForName("java.lang.Double"));
        if (cl.equals(void.class))
            return classVoid != null ? classVoid :
                (classVoid = classForName("java.lang.Void"));
        return cl;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
