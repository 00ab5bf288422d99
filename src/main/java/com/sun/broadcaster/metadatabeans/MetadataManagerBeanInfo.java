/*
 * Builds the introspection metadata for MetadataManager. The static block resolves the
 * MetadataManager class once and stores it in beanClass. getPropertyDescriptors then creates
 * eighteen property descriptors against that class, gives each a display name from MMResources and
 * returns them. getBeanDescriptor wraps the same class. Both methods depend on the static block
 * having run, which class loading guarantees before either can be called.
 */
package com.sun.broadcaster.metadatabeans;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

/**
 * Describes MetadataManager to introspection. Only the properties listed here are exposed, in this
 * array's order.
 */
public class MetadataManagerBeanInfo extends SimpleBeanInfo
{
	/**
	 * Assigned exactly once, in the static block below, and shared by getPropertyDescriptors and
	 * getBeanDescriptor, so both describe the same Class object.
	 */
	private static final Class beanClass;

	static {
		// Resolves the MetadataManager class once and caches it. class$ turns a missing class into
		// NoClassDefFoundError.
		if (MetadataManagerBeanInfo.class$com$sun$broadcaster$metadatabeans$MetadataManager != null) {
			// The cache field is null on first class load, because this class assigns it only on
			// the else branch, so the lookup by name normally runs once.
			beanClass = MetadataManagerBeanInfo.class$com$sun$broadcaster$metadatabeans$MetadataManager
		;
		} else {
			// The chained assignment stores the looked-up class in the cache field and in
			// beanClass at the same time.
			beanClass = class$com$sun$broadcaster$metadatabeans$MetadataManager = class$("com.sun.broadcaster.metadatabeans.MetadataManager");
		}
	}

	/**
	 * Builds new descriptor objects on every call, so changes a caller makes to one returned array
	 * do not show up in the next.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try {
			// Each name needs a matching getter and setter on MetadataManager, e.g.
			// "Prop03_Folder" needs getProp03_Folder and setProp03_Folder. Otherwise the
			// constructor throws IntrospectionException, which is rethrown below as an Error.
			PropertyDescriptor propamshost = new PropertyDescriptor("Prop01_1_AMSHost", beanClass);
			PropertyDescriptor propamsusername = new PropertyDescriptor("Prop01_2_AMSUsername", beanClass);
			PropertyDescriptor propamspassword = new PropertyDescriptor("Prop01_3_AMSPassword", beanClass);

			PropertyDescriptor propfolder = new PropertyDescriptor("Prop03_Folder", beanClass);

			PropertyDescriptor propbriefdescription = new PropertyDescriptor("Prop04_BriefDescription", beanClass);
			PropertyDescriptor propArchiveID = new PropertyDescriptor("Prop05_ArchiveID", beanClass);
			PropertyDescriptor propcategory = new PropertyDescriptor("Prop06_Category", beanClass);
			PropertyDescriptor propcreator = new PropertyDescriptor("Prop07_Creator", beanClass);
			PropertyDescriptor propdescription = new PropertyDescriptor("Prop08_Description", beanClass);
			PropertyDescriptor proparchivist = new PropertyDescriptor("Prop09_Archivist", beanClass);
			PropertyDescriptor proprestrictions = new PropertyDescriptor("Prop10_Restrictions", beanClass);
			PropertyDescriptor propreporters = new PropertyDescriptor("Prop12_Reporters", beanClass);
			PropertyDescriptor propeditors = new PropertyDescriptor("Prop13_Editors", beanClass);

			PropertyDescriptor propkeywords = new PropertyDescriptor("Prop14_Keywords", beanClass);
			PropertyDescriptor propkeypeople = new PropertyDescriptor("Prop15_KeyPeople", beanClass);

			PropertyDescriptor proppicturewidth = new PropertyDescriptor("Prop16_PictureWidth", beanClass);
			PropertyDescriptor proppictureheight = new PropertyDescriptor("Prop17_PictureHeight", beanClass);
			PropertyDescriptor propaudiochannels = new PropertyDescriptor("Prop18_AudioChannels", beanClass);


			// Every key read here must exist in MMResources. A missing key throws
			// MissingResourceException, which is not caught in this method.
			ResourceBundle bundle = ResourceBundle.getBundle("com.sun.broadcaster.metadatabeans.MMResources");
			// Each resource key is the lowercase property name without its number prefix; for
			// example, "Prop05_ArchiveID" is labelled by "prop_archiveid".
			propamshost.setDisplayName(bundle.getString("prop_amshost"));
			propamsusername.setDisplayName(bundle.getString("prop_amsusername"));
			propamspassword.setDisplayName(bundle.getString("prop_amspassword"));
			propfolder.setDisplayName(bundle.getString("prop_folder"));
			propbriefdescription.setDisplayName(bundle.getString("prop_briefdescription"));
			propArchiveID.setDisplayName(bundle.getString("prop_archiveid"));
			propcategory.setDisplayName(bundle.getString("prop_category"));
			propcreator.setDisplayName(bundle.getString("prop_creator"));
			propdescription.setDisplayName(bundle.getString("prop_description"));
			proparchivist.setDisplayName(bundle.getString("prop_archivist"));
			proprestrictions.setDisplayName(bundle.getString("prop_restrictions"));
			propreporters.setDisplayName(bundle.getString("prop_reporters"));
			propeditors.setDisplayName(bundle.getString("prop_editors"));

			propkeywords.setDisplayName(bundle.getString("prop_keywords"));
			propkeypeople.setDisplayName(bundle.getString("prop_keypeople"));

			proppicturewidth.setDisplayName(bundle.getString("prop_picturewidth"));
			proppictureheight.setDisplayName(bundle.getString("prop_pictureheight"));
			propaudiochannels.setDisplayName(bundle.getString("prop_audiochannels"));

			// Clients receive the descriptors in this order.
			PropertyDescriptor[] descrs = {
				propamshost,
				propamsusername,
				propamspassword,
				propfolder,
				propbriefdescription,
				propArchiveID,
				propcategory,
				propcreator,
				propdescription,
				proparchivist,
				proprestrictions,
				propreporters,
				propeditors,
				propkeywords,
				propkeypeople,
				proppicturewidth,
				proppictureheight,
				propaudiochannels
			};
			return descrs;
		} catch (java.beans.IntrospectionException e) {
			// Only the exception's text is kept, so the original stack trace is not attached to
			// the Error.
			throw new Error(e.toString());
		}
	}

	public BeanDescriptor getBeanDescriptor()
	{
		// No customizer class is given, so tools use their default property editing.
		return new BeanDescriptor(beanClass, null);
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, because a static initializer cannot
	 * throw a checked exception.
	 */
	static Class class$(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException localClassNotFoundException) {
			throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
		}
	}
	/**
	 * Package-visible cache for the resolved MetadataManager class. It stays null until the static
	 * block fills it.
	 */
	static Class class$com$sun$broadcaster$metadatabeans$MetadataManager;
}
