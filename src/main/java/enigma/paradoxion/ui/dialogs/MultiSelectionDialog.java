/*
 * A modal dialog that lists strings and lets the user pick one with a Select button.
 * getDialogInput resets the shared static index, builds the dialog and shows it, which blocks
 * because the dialog is modal. The list's selection listener writes the static index, and after
 * the dialog closes getDialogInput returns it: -1 if nothing was chosen, otherwise the last
 * selected position. Closing the window after a selection also returns that selection.
 */
package enigma.paradoxion.ui.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog that asks to select an option from a list.
 * To call it simply use {@link MultiSelectionDialog#getDialogInput(java.awt.Component, java.lang.String, java.lang.String, java.lang.String[]) MultiSelectionDialog.getDialogInput}
 * */
public class MultiSelectionDialog extends JDialog {

    private JLabel textLabel;
    private JButton selectButton;
    private JList<String> selectionList;

    /**
     * Static and shared by every dialog instance; written by the list listener and read after the
     * modal dialog closes.
     */
    private static int selected = -1;


    private MultiSelectionDialog(String title, String text, String[] values) {
        initComponents(title, text, values);
    }

    private void initComponents(String title, String text, String[] listValues) {
        setPreferredSize(new Dimension(350, 300));
        setMinimumSize(new Dimension(325, 200));

        // Modality makes setVisible block the caller until dispose.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setModal(true);

        setTitle(title);

        JPanel contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(2, 2, 2, 2));
        setContentPane(contentPane);
        contentPane.setLayout(new BorderLayout(0, 2));

        textLabel = new JLabel(text);
        textLabel.setHorizontalAlignment(SwingConstants.CENTER);
        textLabel.setFont(textLabel.getFont().deriveFont(textLabel.getFont().getStyle() | Font.BOLD, textLabel.getFont().getSize() + 1.0F));
        contentPane.add(textLabel, BorderLayout.NORTH);


        selectButton = new JButton("Select");
        selectButton.setToolTipText("Use the currently selected path");
        selectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The index is already stored by the list listener, so Select only has to close
                // the dialog.
                dispose();
            }
        });

        // Stays disabled until the first selection event.
        selectButton.setEnabled(false);
        contentPane.add(selectButton, BorderLayout.SOUTH);

        JScrollPane selectionScrollPane = new JScrollPane();
        selectionScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        contentPane.add(selectionScrollPane, BorderLayout.CENTER);

        selectionList = new JList<>();
        selectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selectionList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                // getSelectedIndex gives -1 when the selection is cleared, yet the button stays
                // enabled.
                selected = selectionList.getSelectedIndex();
                selectButton.setEnabled(true);
            }
        });
        selectionList.setModel(new AbstractListModel<String>() {
            // The model reads the caller's array directly on each request.
            String[] values = listValues;

            @Override
            public int getSize() {
                return values.length;
            }
            @Override
            public String getElementAt(int index) {
                return values[index];
            }
        });
        selectionScrollPane.setViewportView(selectionList);

        pack();
        // Centres on the screen; getDialogInput then moves the dialog relative to the parent.
        setLocationRelativeTo(null);
    }

    public static int getDialogInput(Component parent, String title, String text, String[] gamePaths) {
        // forget the choice of an earlier dialog
        selected = -1;
        MultiSelectionDialog dialog = new MultiSelectionDialog(title, text, gamePaths);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);

        // For example, picking the second entry and pressing Select returns 1.
        return selected;
    }

}
