/*
 * Stores one row's nonzero coefficients as a singly linked list threaded through three parallel
 * arrays. Slot i holds a variable id in variables, its coefficient in currentValue and the slot of
 * the next entry in nextEntries, with -1 ending the list. addToRow merges an amount into a term,
 * putVariable sets it and removeVariable unlinks it; each of them registers or unregisters the
 * owning LinearRow as a listener on the DependencyNode and moves the node's version up or down.
 * Positional reads walk the list from firstEntry, and ids are mapped back to nodes through the
 * items array of the FragmentTarget system.
 */
package app.solver;

import common.NetworkLogger;

import holder.FragmentTarget;

import java.util.Arrays;

// Sparse set of variable coefficients, kept as a linked list over parallel arrays
public final class ArrayRow {
    /**
     * Number of entries currently linked; every walk stops after this many steps even if the chain
     * goes on.
     */
    public int size;
    /**
     * Capacity used when the arrays grow; it starts equal to their length of 8 and doubles with
     * each growth.
     */
    public int COLUMN;
    /**
     * Variable id per slot; removeVariable writes -1 into a freed slot so the free-slot scan in
     * addToRow and putVariable can find it again.
     */
    public int[] variables;
    /**
     * Slot of the following entry, or -1 after the last one.
     */
    public int[] nextEntries;
    /**
     * Coefficient held in the same slot as its id in variables.
     */
    public float[] currentValue;
    /**
     * Slot of the head entry, or -1 when the row is empty.
     */
    public int firstEntry;
    /**
     * While the arrays are still filling, the highest slot handed out; once they have been filled,
     * the slot most recently freed, which the next insertion tries first.
     */
    public int lastEntry;
    /**
     * Set once lastEntry has reached the end of the arrays; from then on new entries reuse freed
     * slots instead of taking the next unused one, until the arrays grow and it is cleared.
     */
    public boolean isSimpleDefinition;
    public final LinearRow owner;
    public final FragmentTarget system;

    /**
     * Starts empty with room for 8 entries; linearRow is the row told about variable changes and
     * linearSystem maps ids back to nodes.
     */
    public ArrayRow(LinearRow linearRow, FragmentTarget linearSystem) {
        this.size = 0;
        this.COLUMN = 8;
        this.variables = new int[8];
        this.nextEntries = new int[8];
        this.currentValue = new float[8];
        this.firstEntry = -1;
        this.lastEntry = -1;
        this.isSimpleDefinition = false;
        this.owner = linearRow;
        this.system = linearSystem;
    }

    /**
     * Adds amount to the coefficient of dependency, creating the term when it is absent and
     * unlinking it when the sum falls within 0.001 of zero. Example: an existing 0.5 plus -0.4995
     * gives 0.0005, which is snapped to 0, so the entry is unlinked, size drops by one and, when
     * addToOwner is true, the owner stops listening to the node. addToOwner only affects that
     * removal; creating a term always registers the listener.
     */
    public final void addToRow(DependencyNode dependency, float amount, boolean addToOwner) {
        // Amounts this close to zero are ignored
        if (amount > -0.001f && amount < 0.001f) {
            return;
        }
        int current = this.firstEntry;
        LinearRow rowOwner = this.owner;
        // Empty row: the term goes straight into slot 0 as the whole list.
        if (current == -1) {
            this.firstEntry = 0;
            this.currentValue[0] = amount;
            this.variables[0] = dependency.primary;
            this.nextEntries[0] = -1;
            dependency.version++;
            dependency.addListener(rowOwner);
            this.size++;
            // lastEntry advances with each fresh slot, and reaching the array length switches to
            // slot reuse.
            if (!this.isSimpleDefinition) {
                int last = ++this.lastEntry;
                int[] ids = this.variables;
                if (last >= ids.length) {
                    this.isSimpleDefinition = true;
                    this.lastEntry = ids.length - 1;
                }
            }
            return;
        }
        // previous ends as the last visited entry whose id is smaller, so the new entry is linked
        // after it and a list in ascending id order keeps that order.
        int previous = -1;
        for (int count = 0; current != -1 && count < this.size; current = this.nextEntries[current], count++) {
            int variableId = this.variables[current];
            int dependencyId = dependency.primary;
            if (variableId == dependencyId) {
                float value = this.currentValue[current] + amount;
                if (value > -0.001f && value < 0.001f) {
                    value = 0.0f;
                }
                this.currentValue[current] = value;
                if (value == 0.0f) {
                    // Unlinks the zeroed entry either from the head or from its predecessor.
                    if (current == this.firstEntry) {
                        this.firstEntry = this.nextEntries[current];
                    } else {
                        this.nextEntries[previous] = this.nextEntries[current];
                    }
                    if (addToOwner) {
                        dependency.removeListener(rowOwner);
                    }
                    // In reuse mode the freed slot becomes the next candidate for insertion.
                    if (this.isSimpleDefinition) {
                        this.lastEntry = current;
                    }
                    dependency.version--;
                    this.size--;
                }
                return;
            }
            if (variableId < dependencyId) {
                previous = current;
            }
        }
        // Chooses a slot: the next unused one while filling, or in reuse mode the remembered freed
        // slot if it is still marked -1; otherwise available becomes the length, forcing a search
        // or growth.
        int available = this.lastEntry;
        int next = available + 1;
        if (this.isSimpleDefinition) {
            if (this.variables[available] != -1) {
                available = this.variables.length;
            }
        } else {
            available = next;
        }
        // If some slot must be free because size is below capacity, scans for the first one marked
        // -1.
        if (available >= this.variables.length && this.size < this.variables.length) {
            for (int index = 0; index < this.variables.length; index++) {
                if (this.variables[index] == -1) {
                    available = index;
                    break;
                }
            }
        }
        // No free slot, so all three arrays are doubled and the entry goes at the old length.
        // Example: with 8 slots all used, available becomes 8, COLUMN becomes 16, lastEntry is set
        // to 7 and then advances to 8 after the insert.
        if (available >= this.variables.length) {
            available = this.variables.length;
            this.COLUMN *= 2;
            this.isSimpleDefinition = false;
            this.lastEntry = available - 1;
            this.currentValue = Arrays.copyOf(this.currentValue, this.COLUMN);
            this.variables = Arrays.copyOf(this.variables, this.COLUMN);
            this.nextEntries = Arrays.copyOf(this.nextEntries, this.COLUMN);
        }
        this.variables[available] = dependency.primary;
        this.currentValue[available] = amount;
        // Links the entry after previous, or makes it the head when no smaller id was seen.
        if (previous != -1) {
            this.nextEntries[available] = this.nextEntries[previous];
            this.nextEntries[previous] = available;
        } else {
            this.nextEntries[available] = this.firstEntry;
            this.firstEntry = available;
        }
        dependency.version++;
        dependency.addListener(rowOwner);
        this.size++;
        if (!this.isSimpleDefinition) {
            this.lastEntry++;
        }
        // Clamps lastEntry and enters reuse mode once it runs past the arrays.
        int[] ids = this.variables;
        if (this.lastEntry >= ids.length) {
            this.isSimpleDefinition = true;
            this.lastEntry = ids.length - 1;
        }
    }

    /**
     * Sets the coefficient of dependency to f rather than adding to it; an existing term is
     * overwritten in place without touching listeners or version. An f of exactly 0 removes the
     * term and unregisters the owner; unlike addToRow, small nonzero values are stored as given.
     */
    public final void putVariable(DependencyNode dependency, float f) {
        if (f == 0.0f) {
            removeVariable(dependency, true);
            return;
        }
        int current = this.firstEntry;
        LinearRow rowOwner = this.owner;
        if (current == -1) {
            this.firstEntry = 0;
            this.currentValue[0] = f;
            this.variables[0] = dependency.primary;
            this.nextEntries[0] = -1;
            dependency.version++;
            dependency.addListener(rowOwner);
            this.size++;
            if (!this.isSimpleDefinition) {
                int last = ++this.lastEntry;
                int[] ids = this.variables;
                if (last >= ids.length) {
                    this.isSimpleDefinition = true;
                    this.lastEntry = ids.length - 1;
                }
            }
            return;
        }
        int previous = -1;
        for (int count = 0; current != -1 && count < this.size; current = this.nextEntries[current], count++) {
            int variableId = this.variables[current];
            int dependencyId = dependency.primary;
            if (variableId == dependencyId) {
                this.currentValue[current] = f;
                return;
            }
            if (variableId < dependencyId) {
                previous = current;
            }
        }
        int available = this.lastEntry;
        int next = available + 1;
        if (this.isSimpleDefinition) {
            if (this.variables[available] != -1) {
                available = this.variables.length;
            }
        } else {
            available = next;
        }
        if (available >= this.variables.length && this.size < this.variables.length) {
            for (int index = 0; index < this.variables.length; index++) {
                if (this.variables[index] == -1) {
                    available = index;
                    break;
                }
            }
        }
        if (available >= this.variables.length) {
            available = this.variables.length;
            this.COLUMN *= 2;
            this.isSimpleDefinition = false;
            this.lastEntry = available - 1;
            this.currentValue = Arrays.copyOf(this.currentValue, this.COLUMN);
            this.variables = Arrays.copyOf(this.variables, this.COLUMN);
            this.nextEntries = Arrays.copyOf(this.nextEntries, this.COLUMN);
        }
        this.variables[available] = dependency.primary;
        this.currentValue[available] = f;
        if (previous != -1) {
            this.nextEntries[available] = this.nextEntries[previous];
            this.nextEntries[previous] = available;
        } else {
            this.nextEntries[available] = this.firstEntry;
            this.firstEntry = available;
        }
        dependency.version++;
        dependency.addListener(rowOwner);
        int newSize = ++this.size;
        if (!this.isSimpleDefinition) {
            this.lastEntry++;
        }
        int[] ids = this.variables;
        // Besides the lastEntry check below, reuse mode also starts when the entry count reaches
        // the array length.
        if (newSize >= ids.length) {
            this.isSimpleDefinition = true;
        }
        if (this.lastEntry >= ids.length) {
            this.isSimpleDefinition = true;
            this.lastEntry = ids.length - 1;
        }
    }

    /**
     * Unlinks the term for dependencyNode and returns its coefficient, or 0 when the row is empty
     * or lacks the variable. simpleDefinition decides whether the owner leaves the node's
     * listeners; version and size always drop by one on a hit. Example: removing a term with
     * coefficient -2 returns -2, which pivot negates into a divisor of 2.
     */
    public final float removeVariable(DependencyNode dependencyNode, boolean simpleDefinition) {
        int current = this.firstEntry;
        if (current == -1) {
            return 0.0f;
        }
        int count = 0;
        int previous = -1;
        while (current != -1 && count < this.size) {
            if (this.variables[current] == dependencyNode.primary) {
                if (current == this.firstEntry) {
                    this.firstEntry = this.nextEntries[current];
                } else {
                    this.nextEntries[previous] = this.nextEntries[current];
                }
                if (simpleDefinition) {
                    dependencyNode.removeListener(this.owner);
                }
                dependencyNode.version--;
                this.size--;
                // Marks the slot free for the slot scan in later insertions; the coefficient stays
                // in currentValue, so the return below still reads it.
                this.variables[current] = -1;
                if (this.isSimpleDefinition) {
                    this.lastEntry = current;
                }
                return this.currentValue[current];
            }
            int next = this.nextEntries[current];
            count++;
            previous = current;
            current = next;
        }
        return 0.0f;
    }

    /**
     * Unregisters the owner from every linked variable and resets the list to empty, skipping ids
     * with no node in system.items. The arrays keep their contents and length, node versions are
     * left as they are, and the next insertion starts again at slot 0.
     */
    public final void clear() {
        int current = this.firstEntry;
        int count = 0;
        while (current != -1 && count < this.size) {
            DependencyNode[] thisCons = (DependencyNode[]) this.system.items;
            DependencyNode dependencyNode = thisCons[this.variables[current]];
            if (dependencyNode != null) {
                dependencyNode.removeListener(this.owner);
            }
            current = this.nextEntries[current];
            count++;
        }
        this.firstEntry = -1;
        this.lastEntry = -1;
        this.isSimpleDefinition = false;
        this.size = 0;
    }

    public final int getSize() {
        return this.size;
    }

    /**
     * Returns the node at a list position by walking from the head, so each call costs up to size
     * steps; a position outside 0..size-1 gives null.
     */
    public final DependencyNode getVariable(int position) {
        int current = this.firstEntry;
        int count = 0;
        while (current != -1 && count < this.size) {
            if (count == position) {
                DependencyNode[] thisCons = (DependencyNode[]) this.system.items;
                return thisCons[this.variables[current]];
            }
            current = this.nextEntries[current];
            count++;
        }
        return null;
    }

    /**
     * Coefficient at a list position, found by the same walk; out-of-range positions give 0.
     */
    public final float getValueAt(int position) {
        int current = this.firstEntry;
        int count = 0;
        while (current != -1 && count < this.size) {
            if (count == position) {
                return this.currentValue[current];
            }
            current = this.nextEntries[current];
            count++;
        }
        return 0.0f;
    }

    /**
     * Coefficient of dependency matched by id, or 0 when it is not in the row, so a missing term
     * and a zero term read alike.
     */
    public final float getVariableValue(DependencyNode dependency) {
        int current = this.firstEntry;
        int count = 0;
        while (current != -1 && count < this.size) {
            if (this.variables[current] == dependency.primary) {
                return this.currentValue[current];
            }
            current = this.nextEntries[current];
            count++;
        }
        return 0.0f;
    }

    /**
     * Joins the entries in list order, each written as ' -> ', its coefficient, ' : ' and its
     * node.
     */
    @Override
    public final String toString() {
        String str = "";
        int current = this.firstEntry;
        int count = 0;
        while (current != -1 && count < this.size) {
            String prefix = NetworkLogger.concat(str, " -> ") + this.currentValue[current] + " : ";
            DependencyNode[] thisCons = (DependencyNode[]) this.system.items;
            str = prefix + thisCons[this.variables[current]];
            current = this.nextEntries[current];
            count++;
        }
        return str;
    }
}
