/*
 * Records, from one AMSAttribute, the names, attribute kind and wrapper type that schema building
 * and name lookup need, and streams those five strings through MarshallIO. Subclasses supply table
 * creation, column SQL and per-attribute dictionary filling. This base supplies the shared
 * column-type mapping, the common dictionary entries and alias registration. The constraint set is
 * filled only by the attribute constructor and is never streamed, so hasConstraint works only on a
 * catalog built directly from an attribute. findKeyCatalog turns a key's unique name into its
 * record catalog through a master table of TopLevelCatalog entries.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.NotFoundException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.exceptions.StateException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSArray;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSField;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.objects.AMSKeyList;
import com.sun.mediametadata.objects.AMSList;
import com.sun.mediametadata.util.AttributeSpecifier;
import com.sun.mediametadata.util.MarshallIO;
import com.sun.mediametadata.util.StringSet;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

/**************************************************************************/

abstract class AttributeCatalog implements Externalizable
    {
    static final long serialVersionUID = 3336754505930471291L;
	/**********************************************************************/
	
	String		acProgrammerName;	// from toProgrammerName()
	String		acDisplayName;		// from toDisplayName()
	String		acAliasName;		// from getAliasName()
	String		acAttributeType;	// from attribute subtype
	String		acWrapperType;		// from toWrapperType()
	/**
	 * Not streamed by writeExternal, so it stays null after the public constructor plus
	 * readExternal; hasConstraint uses that null to detect a catalog that was not built from an
	 * attribute.
	 */
	transient
	StringSet	acConstraintNames;	// from getConstraints()
	
	/**********************************************************************/
	
	public AttributeCatalog ()
		{
		}
	
	/**********************************************************************/
	
	public void
		readExternal (ObjectInput pStream)
		throws	IOException
		{
		// Reads the strings in exactly the order writeExternal writes them: programmer, display,
		// alias, attribute type, wrapper type. Reordering either method breaks every stored
		// catalog.
		try	{
			
			acProgrammerName = MarshallIO.readString (pStream);
			acDisplayName = MarshallIO.readString (pStream);
			acAliasName = MarshallIO.readString (pStream);
			acAttributeType = MarshallIO.readString (pStream);
			acWrapperType = MarshallIO.readString (pStream);
			}
			
		catch (IOException exception)
			{
			throw exception;
			}
			
		catch (Exception exception)
			{
			// readExternal may only declare IOException, so any other failure is wrapped, with its
			// text kept in the message.
			throw new IOException ("nested exception: " + exception);
			}
		}

	public void
		writeExternal (ObjectOutput pStream)
		throws	IOException
		{
        // Field order must stay in step with readExternal.
        try	{
            
            MarshallIO.writeString (acProgrammerName, pStream);
            MarshallIO.writeString (acDisplayName, pStream);
            MarshallIO.writeString (acAliasName, pStream);
            MarshallIO.writeString (acAttributeType, pStream);
            MarshallIO.writeString (acWrapperType, pStream);
            }
            
        catch (IOException exception)
            {
            throw exception;
            }
            
        catch (Exception exception)
            {
            throw new IOException ("nested exception: " + exception);
            }
		}
		
	/**********************************************************************/
	
	AttributeCatalog (AMSAttribute pAttribute)
		throws AMSException
		{
		acDisplayName = pAttribute.toDisplayName ();
		acProgrammerName = pAttribute.toProgrammerName ();
		acAliasName = pAttribute.getAliasName ();
		
		// The first matching type wins. Any AMSAttribute outside these five kinds is rejected, so
		// it never gets a catalog.
		if (pAttribute instanceof AMSField)
			acAttributeType = "AMSField";
		else
		if (pAttribute instanceof AMSArray)
			acAttributeType = "AMSArray";
		else
		if (pAttribute instanceof AMSKey)
			acAttributeType = "AMSKey";
		else
		if (pAttribute instanceof AMSKeyList)
			acAttributeType = "AMSKeyList";
		else
		if (pAttribute instanceof AMSList)
			acAttributeType = "AMSList";
		else
			throw new UnknownException ("AttributeCatalog",
				"unknown AMSAttribute");
		
		acWrapperType = pAttribute.toWrapperType ();
		
		// A missing wrapper type becomes "", so the WT_ dictionary entry and the streamed field
		// hold a string rather than null.
		if (acWrapperType == null)
			acWrapperType = "";
		
		// The constraints are collected into a new StringSet owned by this catalog.
		acConstraintNames = new StringSet().union (pAttribute.getConstraints());
		}
	
	/**********************************************************************/
	
	abstract
	void
		doCreateTables (
			Infrastructure		pInfrastructure,
			PumpConnection		pConnection,
			StringSet			pTableList,
			StringSet			pIndexList)
		throws	AMSException;
	
	/**********************************************************************/
	
	static
	String
		createColumnSQL (String pPhysicalName)
		throws	AMSException
		{
		String columnType, result;
		
		// A null or empty physical name gives "", which stands for no column at all.
		if	((pPhysicalName == null) ||
			 (pPhysicalName.length() == 0))
			{
			return "";
			}
		else
			{
			columnType = SQL.getColumnType (pPhysicalName);
			}

		// NOTE: STRING LENGTH IS EXPLICIT
		
		if	(columnType.equals ("String"))
			{
			result = pPhysicalName + " varchar(254) null";
			}
		else
		if	(columnType.equals ("PadString"))
			{
			result = pPhysicalName + " varchar(254) null";
			}
		else
		if	(columnType.equals ("Uuid"))
			{
			result = pPhysicalName + " varchar(254) null";
			}
		else
		if	(columnType.equals ("Int"))
			{
			result = pPhysicalName + " int null";
			}
		else
		if	(columnType.equals ("Integer"))
			{
			result = pPhysicalName + " decimal(10,0) null";
			}
		else
		if	(columnType.equals ("Long"))
			{
			result = pPhysicalName + " decimal(20,0) null";
			}
		else
		if	(columnType.equals ("BigInteger"))
			{
			result = pPhysicalName + " decimal(28,0) null";
			}
		else
		if	(columnType.equals ("BigDecimal"))
			{
			result = pPhysicalName + " decimal(28,14) null";
			}
			
		else
		if	(columnType.equals ("Timestamp"))
			{
			result = pPhysicalName + " timestamp null";
			}
		else
		if	(columnType.equals ("Time"))
			{
			result = pPhysicalName + " time null";
			}
		else
			{
			// Any tag not listed here is refused rather than given a default column type.
			throw new NotSupportedException ("AttributeCatalog.createColumnSQL");
			}
	
		return result;
		}
	
	/**********************************************************************/
	
	abstract
	void
		addCreateColumnSQL (
			StringSet	pColumnNames,
			StringSet	pSQLList)
		throws	AMSException;
			
	/**********************************************************************/
	
	boolean
		isAlias (String pName)
		{
		// Returns false when there is no alias, because equals(null) is false. A null pName throws
		// NullPointerException.
		return pName.equals (acAliasName);
		}
	
	/**********************************************************************/
	
	boolean
		hasConstraint (String pConstraintName)
		throws	AMSException
		{
		// The set is null unless the attribute constructor ran, for example after deserialization.
		if (acConstraintNames == null)
			{
			throw new StateException (
				"AttributeCatalog.hasConstraint",
				"cannot call except when creating schema");
			}
		return acConstraintNames.contains (pConstraintName);
		}
	
	/**********************************************************************/
	
	abstract
	void
		fillDictionary (
			FieldDictionary	pDictionary,
			Hashtable		pCatalog,
			String			pTablePath,
			String			pQualifiedName,
			String			pKeyPath)
		throws	AMSException;
	
	void
		fillDictionary (
			FieldDictionary	pDictionary,
			String			pTablePath,
			String			pKeyPath)
		throws	AMSException
		{
		// Writes the five entries every attribute kind shares under its table path: key path,
		// attribute kind, wrapper type and two empty CN_ entries.
		pDictionary.put ("PNP_", pTablePath, pKeyPath);
		pDictionary.put ("AT_", pTablePath, acAttributeType);
		pDictionary.put ("WT_", pTablePath, acWrapperType);
		pDictionary.put ("CN_", pTablePath, "");
		pDictionary.put ("CN_%1", pTablePath, "");
		}
	
	void
		fillAliases (
			FieldDictionary	pDictionary,
			String			pPathName,
			String			pTablePath)
		throws	AMSException
		{
		String programmerName = acProgrammerName;
		// Only the display name is turned into a token before it is registered. The programmer and
		// alias names are used as stored.
		String displayName = AttributeSpecifier.makeToken (acDisplayName);
		String aliasName = acAliasName;
		
		// For example, table path "a." and programmer name "b" give the qualified name "a.b".
		String qualifiedName = pTablePath + programmerName;

		// At the requested level, the programmer, display and alias names are all registered for
		// the same qualified name. The alias is registered only if one exists.
		if	(pTablePath.equals (pPathName))
			{
			pDictionary.put ("PNP_", qualifiedName, programmerName);
			pDictionary.put ("PNP_", qualifiedName, displayName);
			
			if	(aliasName != null)
				pDictionary.put ("PNP_", qualifiedName, aliasName);
			}
			
		// NOTE: aliases at lower levels are only for lists
			
		else
		if	(pPathName.startsWith (pTablePath))
			{
			if	(this instanceof ListCatalog)
				{
				ListCatalog listCatalog = (ListCatalog) this;
				
				listCatalog.acSublistRecord.fillAliases (
					pDictionary,
					pPathName,
					qualifiedName + ".");
				}
			}
		}
	
	/**********************************************************************/
	
	static
	RecordCatalog
		findKeyCatalog (
			Hashtable	pMasterCatalog,
			String		pKeyUUName)
		throws	AMSException
		{
		TopLevelCatalog catalog;
		
		// Every entry in the master table must be a TopLevelCatalog. A missing unique name raises
		// NotFoundException instead of returning null.
		catalog = (TopLevelCatalog) pMasterCatalog.get (pKeyUUName);
		
		if	(catalog == null)
			{
			throw new NotFoundException ("AttributeCatalog.findKeyCatalog");
			}
		
		return catalog.catalog;
		}
	}

/**************************************************************************/
/**************************************************************************/
