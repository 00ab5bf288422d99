/*
 * A Swing search form with four labelled rows: a title text field, a media-type combo box, a
 * closed-caption text field and a look-in combo box. All rows sit in an inner panel that uses
 * GridBagLayout. The constructor builds and places every widget, but the two combo boxes stay
 * empty until the panel gets an ancestor; the SymAncestor listener then calls
 * BasicQuery_ancestorAdded to fill them. The main method hosts the panel in a JFrame that is also
 * passed as the parent. SymWindow exits the JVM only when the window that closes is that same
 * parent.
 */
package com.sun.broadcaster.browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class BasicQuery extends JPanel
{
  /**
   * The window that owns this panel; SymWindow compares closing-window events against it to decide
   * whether to hide and exit.
   */
  Component parent;
  /**
   * query panel
   */
  JPanel     basicQuery; 

  /**
   * label for the title field
   */
  JLabel     named;
  /**
   * asset searching widget
   */
  JTextField namedValue;

  /**
   * label for the media type selector
   */
  JLabel     mediaType;
  // media type items
  JComboBox  mediaTypeValue;

  /**
   * label for the closed caption text field
   */
  JLabel     containText;
  /**
   * asset searching widget
   */
  JTextField containTextValue;

  /**
   * label for the look-in selector
   */
  JLabel     lookin;
  // look-in items
  JComboBox  lookinValue;

  public BasicQuery(Component parent)
  {
    this.parent = parent;
    // The outer GridBagLayout holds a single cell, basicQuery, so all resizing of this panel
    // passes straight to the inner form.
    this.setLayout(new GridBagLayout());
    this.setSize(427,318);
    this.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.setForeground(new Color(0));
    this.setBackground(new Color(0xEAEAEA));

    basicQuery = new JPanel();

    GridBagLayout gridBagLayout0 = new GridBagLayout();
    basicQuery.setLayout(gridBagLayout0);
    basicQuery.setBounds(15,15,397,288);
    basicQuery.setFont(new Font("Dialog", Font.PLAIN, 12));
    basicQuery.setForeground(new Color(0));
    basicQuery.setBackground(new Color(0xEAEAEA));
    // Weight 1.0 in both directions with fill BOTH makes the inner panel take all extra space; the
    // 15-pixel insets leave a border on every side.
    GridBagConstraints gbc0 = new GridBagConstraints();
    gbc0.gridx = 0;
    gbc0.gridy = 0;
    gbc0.weightx = 1.0;
    gbc0.weighty = 1.0;
    gbc0.fill =  gbc0.BOTH;
    gbc0.insets = new Insets(15,15,15,15);
    ((GridBagLayout)this.getLayout()).setConstraints(basicQuery,gbc0);
    this.add(basicQuery);

    named = new JLabel();
    named.setText("Title Named :");
    named.setHorizontalAlignment(SwingConstants.RIGHT);
    named.setBounds(0,95,113,15);
    named.setFont(new Font("Dialog", Font.BOLD, 12));
    named.setForeground(new Color(0x666699));
    named.setBackground(new Color(0xCCCCCC));
    // Labels go in column 0 with weightx 0.2. Column 1 takes 0.8 from the combo boxes, because
    // GridBagLayout uses the largest weight in each column, so extra width is split 1:4. For
    // example, 100 spare pixels give 20 to the labels and 80 to the fields.
    GridBagConstraints gbc1 = new GridBagConstraints();
    gbc1.gridx = 0;
    gbc1.gridy = 0;
    gbc1.weightx = 0.2;
    gbc1.fill = gbc1.HORIZONTAL;
    // The 15-pixel right inset is the gap between each label and its field.
    gbc1.insets = new Insets(0,0,0,15);
    ((GridBagLayout)basicQuery.getLayout()).
      setConstraints(named, gbc1);
    basicQuery.add(named);

    namedValue = new JTextField();
    // After setText, the caret and the empty selection are placed at 0, so the field opens
    // scrolled to the start of its hint text with nothing highlighted.
    namedValue.setSelectionStart(0);
    namedValue.setText("type asset title or partial string of title");
    namedValue.setMargin(new Insets(0,0,0,0));
    namedValue.setCaretPosition(0);
    namedValue.setSelectionEnd(0);
    namedValue.setBounds(128,91,269,24);
    namedValue.setFont(new Font("SansSerif", Font.PLAIN, 12));
    namedValue.setForeground(new Color(0));
    namedValue.setBackground(new Color(0xFFFFFF));
    GridBagConstraints gbc2 = new GridBagConstraints();
    gbc2.gridx = 1;
    gbc2.gridy = 0;
    gbc2.fill = gbc2.HORIZONTAL;
    // The 5-pixel top and bottom insets, together with ipadx and ipady, make the text rows taller
    // than their minimum size and add space between rows.
    gbc2.insets = new Insets(5,0,5,0);
    gbc2.ipadx = 5;
    gbc2.ipady = 5;
    ((GridBagLayout)basicQuery.getLayout()).
      setConstraints(namedValue, gbc2);
    basicQuery.add(namedValue);

    mediaType = new JLabel();
    mediaType.setText("Media Type :");
    mediaType.setHorizontalAlignment(SwingConstants.RIGHT);
    mediaType.setBounds(0,124,113,15);
    mediaType.setFont(new Font("Dialog", Font.BOLD, 12));
    mediaType.setForeground(new Color(0x666699));
    mediaType.setBackground(new Color(0xCCCCCC));
    GridBagConstraints gbc5 = new GridBagConstraints();
    gbc5.gridx = 0;
    gbc5.gridy = 1;
    gbc5.weightx = 0.2;
    gbc5.fill = gbc5.HORIZONTAL;
    gbc5.insets = new Insets(0,0,0,15);
    ((GridBagLayout)basicQuery.getLayout()).
      setConstraints(mediaType, gbc5);
    basicQuery.add(mediaType);

    mediaTypeValue = new JComboBox();
    // An editable combo lets the user type a media type that is not among the entries added later.
    mediaTypeValue.setEditable(true);
    mediaTypeValue.setBounds(128,120,269,24);
    mediaTypeValue.setFont(new Font("Dialog", Font.BOLD, 12));
    mediaTypeValue.setForeground(new Color(0));
    GridBagConstraints gbc6 = new GridBagConstraints();
    gbc6.gridx = 1;
    gbc6.gridy = 1;
    gbc6.weightx = 0.8;
    gbc6.fill = gbc6.HORIZONTAL;
    gbc6.insets = new Insets(0,0,0,0);
    ((GridBagLayout)basicQuery.getLayout()).
      setConstraints(mediaTypeValue, gbc6);
    basicQuery.add(mediaTypeValue);

    containText = new JLabel();
    containText.setText("CC Containing Text :");
    containText.setHorizontalAlignment(SwingConstants.RIGHT);
    containText.setBounds(0,153,113,15);
    containText.setFont(new Font("Dialog", Font.BOLD, 12));
    containText.setForeground(new Color(0x666699));
    containText.setBackground(new Color(0xCCCCCC));
    GridBagConstraints gbc7 = new GridBagConstraints();
    gbc7.gridx = 0;
    gbc7.gridy = 2;
    gbc7.weightx = 0.2;
    gbc7.fill = gbc7.HORIZONTAL;
    gbc7.insets = new Insets(0,0,0,15);
    ((GridBagLayout)basicQuery.getLayout()).
      setConstraints(containText, gbc7);
    basicQuery.add(containText);

    containTextValue = new JTextField();
    // The hint text is the field's real content, so anything that reads this field gets the hint
    // back unless the user replaces it.
    containTextValue.setText("type partial text contained in the cloased caption");
    containTextValue.setMargin(new Insets(0,0,0,0));
    containTextValue.setBounds(128,149,269,24);
    containTextValue.setFont(new Font("SansSerif", Font.PLAIN, 12));
    containTextValue.setForeground(new Color(0));
    containTextValue.setBackground(new Color(0xFFFFFF));
    GridBagConstraints gbc8 = new GridBagConstraints();
    gbc8.gridx = 1;
    gbc8.gridy = 2;
    gbc8.fill = gbc8.HORIZONTAL;
    gbc8.insets = new Insets(5,0,5,0);
    gbc8.ipadx = 5;
    gbc8.ipady = 5;
    ((GridBagLayout)basicQuery.getLayout()).
      setConstraints(containTextValue, gbc8);
    basicQuery.add(containTextValue);

    lookin = new JLabel();
    lookin.setText("Look in :");
    lookin.setHorizontalAlignment(SwingConstants.RIGHT);
    lookin.setBounds(0,182,113,15);
    lookin.setFont(new Font("Dialog", Font.BOLD, 12));
    lookin.setForeground(new Color(0x666699));
    lookin.setBackground(new Color(0xCCCCCC));
    GridBagConstraints gbc9 = new GridBagConstraints();
    gbc9.gridx = 0;
    gbc9.gridy = 3;
    gbc9.weightx = 0.2;
    gbc9.fill = gbc9.HORIZONTAL;
    gbc9.insets = new Insets(0,0,0,15);
    ((GridBagLayout)basicQuery.getLayout()).
      setConstraints(lookin, gbc9);
    basicQuery.add(lookin);

    lookinValue = new JComboBox();
    // Editable like mediaTypeValue, so a value other than the single ALL entry can be typed in.
    lookinValue.setEditable(true);
    lookinValue.setBounds(128,178,269,24);
    lookinValue.setFont(new Font("Dialog", Font.BOLD, 12));
    lookinValue.setForeground(new Color(0));
    lookinValue.setBackground(new Color(0xFFFFFF));
    GridBagConstraints gbc10 = new GridBagConstraints();
    gbc10.gridx = 1;
    gbc10.gridy = 3;
    gbc10.weightx = 0.8;
    gbc10.fill = gbc10.HORIZONTAL;
    gbc10.insets = new Insets(0,0,0,0);
    ((GridBagLayout)basicQuery.getLayout()).
      setConstraints(lookinValue, gbc10);
    basicQuery.add(lookinValue);

    SymWindow aSymWindow = new SymWindow(this);
    SymAction lSymAction = new SymAction();
    // This listener is the only path to BasicQuery_ancestorAdded, so both combo boxes stay empty
    // until the panel joins a displayed hierarchy.
    this.addAncestorListener(new SymAncestor());
  }

  /**
   * Because the class is static, it keeps its own reference to the panel instead of using an
   * enclosing instance; that reference is the only state it has.
   */
  static class SymWindow extends java.awt.event.WindowAdapter
  {
    private BasicQuery query;

    public void windowClosing(java.awt.event.WindowEvent event) 
    {
      Object object = event.getSource();
      // Closing events from any window other than the panel's parent are ignored.
      if (object == query.parent)
	    query.JDialog1_WindowClosing(event);
    }

    SymWindow(BasicQuery query) 
    {
      this.query = query;
      this.query = query;
    }
  }

  /**
   * Hides the panel and then ends the whole JVM, not just the window.
   */
  void JDialog1_WindowClosing(java.awt.event.WindowEvent event)
  {
    setVisible(false);
    System.exit(0);
  }

  class SymAction implements java.awt.event.ActionListener
  {
    public void actionPerformed(java.awt.event.ActionEvent event) 
    {
      Object object = event.getSource();
    }
  }

  /**
   * Being a non-static inner class lets it compare the event source with BasicQuery.this.
   */
  class SymAncestor implements javax.swing.event.AncestorListener 
  {
    public void ancestorAdded(javax.swing.event.AncestorEvent event) 
    {
      Object object = event.getSource();
      // The source is the component the listener was registered on, so only this panel's own
      // ancestor events trigger the refill.
      if (object == BasicQuery.this)
	BasicQuery_ancestorAdded(event);
    }
    
    public void ancestorMoved(javax.swing.event.AncestorEvent event) 
    {
    }
    
    public void ancestorRemoved(javax.swing.event.AncestorEvent event) 
    {
    }
  }

  /**
   * The lists are cleared first, so each ancestorAdded event refills them with one copy of every
   * entry.
   */
  void BasicQuery_ancestorAdded(javax.swing.event.AncestorEvent event) 
  {
    mediaTypeValue.removeAllItems();
    mediaTypeValue.addItem("MPEG-2");
    mediaTypeValue.addItem("MPEG-1");
    mediaTypeValue.addItem("MPEG-4");
    mediaTypeValue.addItem("H.263");
    // Index 0 makes MPEG-2 the selected value each time the list is refilled.
    mediaTypeValue.setSelectedIndex(0);
    lookinValue.removeAllItems();
    // ALL is the only look-in entry, so index 0 selects it.
    lookinValue.addItem("ALL");
    lookinValue.setSelectedIndex(0);
  }

  public static void main(String[] args)
  {
    // The frame is created first so it can be both the panel's parent and the source that
    // SymWindow matches.
    JFrame f = new JFrame();
    BasicQuery basicQuery = new BasicQuery(f);
    // The SymWindow gets the same panel, whose parent is f, so closing f exits the program.
    f.addWindowListener(new SymWindow(basicQuery));
    Container c = f.getContentPane();
    c.add(basicQuery).setVisible(true);

    // pack sizes the frame from the components' preferred sizes.
    f.pack();
    f.show();
  }
}
