package com.sun.broadcaster.browser;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

/**
 * Property sheet for the asset selected in the main table. Row i holds field i and column 1 holds
 * its value, so row i here matches column i of the main table.
 */
public class AssetPropTable extends JTable {
	
	JTable table;
	AssetPropModel model;
	int editRow;
	int selectedAsset;
	JamsAssetPropertyUI theUI;
	
	public AssetPropTable(AssetPropModel model) {
		super(model);               // use super(TableModel model)
		
		table = this;
		this.model = model;
		return;
	}
	
	
	/**
	 * Only the value column is editable, and only while asset editing
	 * is switched on in the property page that holds this table.
	 */
	public boolean isCellEditable(int row, int column) {

		if((column == 0) || (!((AssetPropertyPage) SwingUtilities.getAncestorOfClass(AssetPropertyPage.class, this)).editAsset.isSelected())) {
			return false;
		} 

		/**
		 * Find the name of the field on this row and use
		 * isFieldEditable to decide whether this asset has
		 * this field as editable.
		 */
		String[] assetFieldAliasNames = JamsUI.ar.getAssetFieldAliasNames();
		// Row order must match the alias name array; a row past its end throws
		// ArrayIndexOutOfBoundsException.
		if(JamsUI.ar.isFieldEditable(assetFieldAliasNames[row]) == false) {
			return false;
		}
		return true;
	}
	
	public void editingCanceled(ChangeEvent e) {
		if(JamsParameters.debugLevel > 0) {
			System.out.println("[Cell Editor] cancelCellEditing");
		}
		super.editingCanceled(e);
	}

	public void editingStopped(ChangeEvent e) {
		if(JamsParameters.debugLevel > 0) {
			System.out.println("[Cell Editor] stopCellEditing");
		}
		super.editingStopped(e);
	}

	JamsAssetPropertyUI theUI() {
		return theUI;
	}

	void theUI(JamsAssetPropertyUI theUI) {
		this.theUI = theUI;
	}

	int editRow() {
		return editRow;
	}
	void editRow(int editRow) {
		this.editRow = editRow;
	}

	/**
	 * Copies edited values back into the main table's row of the asset that the page shows. Does
	 * nothing when the table has no row of it. An editRow of -1 means every field; any other value
	 * means only that one.
	 */
	void updateRow() {
		int cols = JamsUI.tablePanel.getColumnNumber("Uuid");
		selectedAsset = -1;
		for(int r=0; r<JamsUI.tablePanel.getTable().getRowCount(); r++) {
			if(JamsUI.tablePanel.getTable().getValueAt(r, cols).toString().equals(theUI.uuid)) {
				selectedAsset = r;
				break;
			}
		}
		 if(selectedAsset == -1) {
			return;
		}
		if(editRow != -1) {
			updateCell(selectedAsset, editRow);
		} else {
			switch(JamsParameters.mode) {
				// Only the main table changes here. Modes other than 0 and 2 copy nothing.
				case 0:
					for(int i=0; i<theUI.colsD.length; i++) {
						updateCell(selectedAsset, i);
					}
					break;
				// Also writes each field and the description to the stored asset. The first
				// exception skips the remaining fields and the final updateAsset call, and the main
				// table changes only once the stored asset has taken the new values.
				case 2:
					Object asset;
					try {
						asset = JamsUI.tablePanel.ar.getAsset(theUI.uuid);
						Object editAsset = JamsUI.tablePanel.ar.startUpdateAsset(asset);
						for(int i=0; i<theUI.colsD.length; i++) {
							String newData = table.getValueAt(i, 1).toString();
							JamsUI.tablePanel.ar.updateAssetField(editAsset, theUI.colsA[i], newData);
						}
						String desc = theUI.desc().getText();
						JamsUI.tablePanel.ar.updateAssetField(editAsset, "Description", desc);
						JamsUI.tablePanel.ar.updateAsset(editAsset);
						for(int i=0; i<theUI.colsD.length; i++) {
							updateCell(selectedAsset, i);
						}
					} catch (Exception e) {
						System.out.println("could not update row");
						e.printStackTrace();
					}
					break;
			}
			String desc = theUI.desc().getText();
			if(JamsParameters.debugLevel > 0) {
				System.out.println("[Edit Desc] " + desc);
			}
		}
	}
	
	/**
	 * Converts the new text by the type of the cell it replaces, and the value cell must not be
	 * null. Text that is not a number, like a date that does not parse, is logged and the old
	 * cell is kept.
	 */
	void updateCell(int row, int column) {
		Object value = JamsUI.tablePanel.getModel().getValueAt(row, column);
		String newValue = table.getValueAt(column, 1).toString();
		if (value instanceof String) {
			if(JamsParameters.debugLevel > 0) {
				System.out.println("[Edit String] " + value + " with " + newValue);
			}
			JamsUI.tablePanel.getTable().setValueAt(newValue, row, column);
		} else if (value instanceof JButton) {
		 	if(JamsParameters.debugLevel > 0) {
				System.out.println("[Edit JButton] " + value + " with " + newValue);
			}
	        ((JButton)value).setText(newValue);
		} else if (value instanceof Double) {
			if(JamsParameters.debugLevel > 0) {
				System.out.println("[Edit Double] " + value + " with " + newValue);
			}
			try {
				Double dDouble = new Double(newValue);
				JamsUI.tablePanel.getTable().setValueAt(dDouble, row, column);
			} catch (NumberFormatException e) {
				System.out.println("Double() Exception: " + e);
			}
		} else if (value instanceof Date) {
			if(JamsParameters.debugLevel > 0) {
				System.out.println("[Edit Date] " + value + " with " + newValue);
			}
			try {
				// Parses with the default locale's default date style, so the text must match that
				// format.
				Date d = DateFormat.getDateInstance().parse(newValue); 
				JamsUI.tablePanel.getTable().setValueAt(d, row, column);
			} catch (Exception e) {
				System.out.println("DateFormat() Exception: " + e);
			}
		} else {
			if(JamsParameters.debugLevel > 0) {
				System.out.println("[Edit Default Type] " + value + " with " + newValue);
			}
			JamsUI.tablePanel.getModel().setValueAt(newValue, row, column);
		}
		// Leaves the edited row as the only selected one.
		JamsUI.tablePanel.getTable().clearSelection();
		JamsUI.tablePanel.getTable().addRowSelectionInterval(row, row);
	}
	
	
}
