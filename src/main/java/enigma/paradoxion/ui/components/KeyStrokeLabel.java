/*
 * A panel that switches between a read-only JLabel and an editable KeyStrokeField through a
 * CardLayout. Focus gained by the field starts an edit. Pressing enter, losing focus, the field's
 * ignore listener, or any insertion into the field's document ends it: the field text is copied
 * into the stored text and the label, and the change listeners are notified. setText pushes a
 * value into both views while disableListeners is set, so a programmatic update does not notify
 * the change listeners.
 */
package enigma.paradoxion.ui.components;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A label with a {@link KeyStrokeField} that is displayed when it is edited.
 */
public class KeyStrokeLabel extends JPanel {

    private String text;
    private CardLayout layout;
    private JLabel label;
    private KeyStrokeField textField;
    /**
     * Set only while setText writes into the field, so the finishEdit triggered by that document
     * insertion skips notifying listeners.
     */
    private AtomicBoolean disableListeners = new AtomicBoolean(false);

    /**
     * Card names used both when adding the two children and when switching between them.
     */
    private static final String LABEL_MODE = "label";
    private static final String EDIT_MODE = "edit";
    private String currentMode = LABEL_MODE;

    /**
     * Notified at the end of each finishEdit unless disableListeners is set.
     */
    private List<ChangeListener> changeListeners;


    public KeyStrokeLabel() {
        this("");
    }

    public KeyStrokeLabel(String value) {
        text = value;
        // Must exist before initComponents, which wires listeners that call finishEdit.
        changeListeners = new LinkedList<>();
        initComponents();
    }

    public void initComponents() {
        setFocusable(true);
        // CardLayout shows one child at a time, starting with the first one added (the label),
        // which matches the initial LABEL_MODE.
        setLayout(layout = new CardLayout(0, 0));

        // Create label and add to layout
        label = new JLabel(text);
        add(label, LABEL_MODE);

        // Create text field and add it to the layout
        textField = new KeyStrokeField(text);
        // Giving the caret the background colour hides it inside the field.
        textField.setCaretColor(textField.getBackground());
        textField.setBorder(null);

        textField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                finishEdit();
            }
        });

        textField.addFocusListener(new FocusListener() {
            @Override
            public void focusLost(FocusEvent evt) {
                finishEdit();
            }

            @Override
            public void focusGained(FocusEvent evt) {
                startEdit();
            }
        });

        textField.addIgnoreListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                finishEdit();
            }
        });

        // Any insertion ends the edit, so the first value written into the field commits it;
        // removals are ignored.
        textField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                finishEdit();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {}
            @Override
            public void changedUpdate(DocumentEvent e) {}
        });

        add(textField, EDIT_MODE);
    }

    /**
     * Puts this label in 'editable' mode
     */
    public void startEdit() {
        // replace the label with the text field
        currentMode = EDIT_MODE;
        layout.show(this, currentMode);

        // put the cursor in the text field
        textField.requestFocus();
        textField.setCaretPosition(text.length());

        // The green border marks edit mode until finishEdit clears it.
        setBorder(new LineBorder(Color.green));
    }

    /**
     * Can run more than once for a single edit, for example on an insertion and again on a later
     * focus loss, and each run notifies the listeners.
     */
    public void finishEdit() {

        // update the text
        text = textField.getText();
        label.setText(text);

        // replace the text field with the label
        currentMode = LABEL_MODE;
        layout.show(this, currentMode);

        // Clears any border, including the red conflict border.
        setBorder(null);

        // notify each listener that the content changed
        if (!disableListeners.get()) {
            for (ChangeListener listener : changeListeners) {
                listener.stateChanged(new ChangeEvent(this));
            }
        }
    }

    /**
     * Marks a conflicting key with a red border; false clears the border, as finishEdit does.
     */
    public void setConflicting(boolean conflict) {
        setBorder(conflict ? new LineBorder(Color.red) : null);
    }

    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(listener);
    }

    /**
     * When value is non-empty, the field's document insertion calls finishEdit, which re-reads the
     * field, returns to label mode and clears the border while notifications are suppressed.
     */
    public void setText(String value) {
        text = value;
        label.setText(value);

        disableListeners.set(true);
        textField.setText(value);
        disableListeners.set(false);
    }

    public String getText() {
        return text;
    }

    public void addIgnoreCode(int code) {
        textField.addIgnoreCode(code);
    }

    public void setKeyStrokeFormatter(KeyStrokeField.KeyStrokeFormatter format) {
        textField.setKeyStrokeFormatter(format);
    }

    /**
     * Both views get the same alignment, so the text does not shift when the cards swap.
     */
    public void setHorizontalAlignment(int alignment)
    {
        label.setHorizontalAlignment(alignment);
        textField.setHorizontalAlignment(alignment);
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        // Swing can call setFont during JPanel construction, before label and textField are
        // assigned.
        if (label != null && textField != null) {
            label.setFont(font);
            textField.setFont(font);

            // Only the height is fixed at the font size plus 2, for example 14 for a 12-point
            // font; the width is left to the layout.
            Dimension size = new Dimension(0, font.getSize() + 2);
            setPreferredSize(size);
        }
    }

    @Override
    public void setForeground(Color color) {
        super.setForeground(color);
        if (label != null && textField != null) {
            // Only the label takes the colour; the field keeps its own.
            label.setForeground(color);
        }
    }
}
