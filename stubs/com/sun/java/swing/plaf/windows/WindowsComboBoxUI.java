/*
 * Stand-in for the Windows look and feel's combo box UI, which only Windows JDKs ship. It lets
 * ComponentComboBox compile elsewhere; at run time ComponentComboBox still picks the Basic UI
 * wherever the JDK itself lacks the Windows class.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Empty, unlike Windows' own UI.
 */
public class WindowsComboBoxUI extends BasicComboBoxUI {
}
