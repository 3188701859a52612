/*
 * A Swing list model that keeps its elements in ascending compareTo order, inserting each one by a
 * linear scan and firing the matching interval events so views update.
 */
package enigma.paradoxion.ui.models;

import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.AbstractListModel;

public class SortedListModel<T extends Comparable> extends AbstractListModel {

    private LinkedList<T> elements;

    public SortedListModel() {
        elements = new LinkedList<>();
    }


    public void addElement(T o) {
        ListIterator<T> it = elements.listIterator();
        int i = 0;

        // find the correct position
        while (it.hasNext() && o.compareTo(it.next()) > 0) {
            i++;
        }

        // insert the element and notify all listener
        elements.add(i, o);
        fireIntervalAdded(this, i, i);
    }

    public boolean removeElement(T o) throws IndexOutOfBoundsException {
        // The index is taken before removal because the event must name the old position; only the
        // first equal element is removed.
        int index = elements.indexOf(o);
        boolean removed = elements.remove(o);
        if (index >= 0) {
            fireIntervalRemoved(this, index, index);
        }

        return removed;
    }

    @Override
    public T getElementAt(int index) throws IndexOutOfBoundsException {
        return elements.get(index);
    }

    @Override
    public int getSize() {
        return elements.size();
    }

    public void clear() {
        // The size is captured first so the removal event can cover 0 to size-1; an empty list
        // fires nothing.
        int size = elements.size();
        elements.clear();
        if (size > 0) {
            fireIntervalRemoved(this, 0, size - 1);
        }
    }
}
