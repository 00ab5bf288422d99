package com.sun.broadcaster.browser;

import com.sun.mediametadata.types.AMSDate;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.text.DateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * The contents of a property page: the fields of the asset selected in the
 * browser's table, one row each, and its description.
 */
public class JamsAssetPropertyUI {
    AssetPropTable table;
    String[] colsD;
    String[] colsA;
    JPanel columns;
    JTextArea description = new JTextArea();
    /** The Uuid of the asset shown, or null. */
    String uuid;
    static final DateFormat DATE = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    public JamsAssetPropertyUI(JPanel columns, JPanel desc, JamsAssetPropertyPage page) {
	this.columns = columns;
	colsD = page.colsD;
	colsA = page.colsA;
	description.setLineWrap(true);
	description.setWrapStyleWord(true);
	desc.add(description, BorderLayout.CENTER);
	populateAssetProperties();
    }

    JTextArea desc() {
	return description;
    }

    /**
     * Shows the selected asset; with no asset table or no selection, the
     * fields alone.
     */
    void populateAssetProperties() {
	JTable assets = (JamsUI.tablePanel == null) ? null : JamsUI.tablePanel.getTable();
	int row = (assets == null) ? -1 : assets.getSelectedRow();
	Object[][] rows = new Object[colsD.length][2];
	for (int i = 0; i < colsD.length; i++) {
	    rows[i][0] = new JLabel(colsD[i]);
	    Object value = (row == -1) ? "" : assets.getValueAt(row, i);
	    if (value instanceof JButton)
		value = ((JButton)value).getText();
	    // dates in a form that the studio reads back
	    else if (value instanceof AMSDate && !((AMSDate)value).isNull())
		value = DATE.format(((AMSDate)value).getDate());
	    rows[i][1] = value.toString();
	}
	String[] names = { JamsUI.res.getString("JamsAssetPropertyName"),
			   JamsUI.res.getString("JamsAssetPropertyValue") };
	table = new AssetPropTable(new AssetPropModel(rows, names));
	table.theUI(this);
	new AssetPropModelListener(table);
	table.getColumnModel().getColumn(0).setCellRenderer(new JamsLabelRenderer());

	uuid = (row == -1) ? null : assets.getValueAt(row, JamsUI.tablePanel.getColumnNumber("Uuid")).toString();
	description.setText((uuid == null) ? "" : JamsUI.ar.getAssetDescription(uuid));

	columns.removeAll();
	GridBagConstraints c = new GridBagConstraints();
	c.weightx = 1;
	c.weighty = 1;
	c.fill = GridBagConstraints.BOTH;
	columns.add(new JScrollPane(table), c);
	columns.revalidate();
	columns.repaint();
    }
}
