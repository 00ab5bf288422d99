/*
 * Routes menu item actions to named methods of one target object by reflection. Registration looks
 * up a public method taking a single ActionEvent, adds this adapter as the item's listener and
 * records the item-to-method mapping. actionPerformed then finds the method for the event's source
 * and invokes it on the target with the event.
 */
package com.sun.broadcaster.record.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.JMenuItem;

public class GenericJMenuItemAdapter implements ActionListener
{

    protected Object     theTarget;
    protected Class      theTargetClass;
    protected static final Class[] paramClasses = {ActionEvent.class};
    protected Hashtable mappingTable = new Hashtable();

    /**
     Constructor create the multi-method adapter
     */
    public GenericJMenuItemAdapter(Object target)
    {
        theTarget = target;
        theTargetClass = theTarget.getClass();
    } // end-of-constructor

    /**
     registerActionEventHandler maps an MenuItem to a method
     that will recieve ActionEvents
     */
    public void registerActionEventHandler(JMenuItem jmenuItem,
        String methodName)
        throws NoSuchMethodException
    {
        // getMethod sees only public methods, inherited ones included; a missing name throws
        // NoSuchMethodException before the listener is added, leaving the item unchanged.
        Method passedMethod =  theTargetClass.getMethod(methodName,
            paramClasses);

        jmenuItem.addActionListener(this);
        mappingTable.put(jmenuItem, passedMethod);
    } // end-register-of-methods

    /**
     One actionPerformed call handles all MenuItemActionEvent's
     */
    public void actionPerformed(ActionEvent evt)
    {
        try    {

            Method passedMethod =
                (Method)mappingTable.get(evt.getSource());

            Object[] args = {evt};
            // Failures inside the handler arrive wrapped in InvocationTargetException and, like
            // access errors, are only printed.
            passedMethod.invoke(theTarget, args);
        }
        catch (IllegalAccessException e)  {

            System.out.println(e);
        }
        catch (InvocationTargetException e) {

            System.out.println(e);
        }

    } // end-of-action-performed-list

} // end-class-def
