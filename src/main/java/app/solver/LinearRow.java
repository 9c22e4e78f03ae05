/*
 * Models one solver equation: basicVariable equals the constant ans plus the coefficient-weighted
 * variables held in arrayRow, as toString prints it. Rows are built with createRowGreaterThan,
 * createRowLowerThan and addSlack. pivot rewrites a row so that another variable becomes the basic
 * one, while substituteVariable and substituteRow fold in known values or other rows' definitions.
 * The arrayRow calls register or unregister this row as a listener on each node it holds, and the
 * substitutions raise hasEmptyRow on the LinearSystem when a row runs out of terms.
 */
package app.solver;

import common.NetworkLogger;

import holder.FragmentTarget;

import java.util.ArrayList;

public class LinearRow {
    /**
     * Constant term on the right-hand side of the equation.
     */
    public float ans;
    public final ArrayRow arrayRow;
    /**
     * Variable the row defines, or null for a row that has no basic variable yet.
     */
    public DependencyNode basicVariable;
    public boolean isSolved = false;
    public final ArrayList pendingVariables = new ArrayList<>();

    public LinearRow(FragmentTarget linearSystem) {
      this.basicVariable = null;
      this.ans = 0.0f;

      this.arrayRow = new ArrayRow(this, linearSystem);
    }

    /**
     * Asks linearSystem for a slack variable at the given strength twice, entering the first with
     * coefficient +1 and the second with -1.
     */
    public final void addSlack(LinearSystem linearSystem, int strength) {
         this.arrayRow.putVariable(linearSystem.newSlackVariable(strength), 1.0f);
         this.arrayRow.putVariable(linearSystem.newSlackVariable(strength), -1.0f);
    }

    public boolean isEmpty() {
        return this.basicVariable == null && this.ans == 0.0f && this.arrayRow.getSize() == 0;
    }

    /**
     * Enters a, b and slack as -1, +1 and +1; a negative margin flips all three signs and ans
     * takes its absolute value. Example: margin -5 gives ans 5 with a +1, b -1 and slack -1. A
     * zero margin leaves ans unchanged.
     */
    public final void createRowGreaterThan(DependencyNode a, DependencyNode b, DependencyNode slack, int margin) {
        int marginFactor = 1;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                marginFactor = -1;
            }
            this.ans = (float) margin;
        }

        if (marginFactor == 1) {
            this.arrayRow.putVariable(a, -1.0f);
            this.arrayRow.putVariable(b, 1.0f);
            this.arrayRow.putVariable(slack, 1.0f);
        } else {
            this.arrayRow.putVariable(a, 1.0f);
            this.arrayRow.putVariable(b, -1.0f);
            this.arrayRow.putVariable(slack, -1.0f);
        }
   }

   /**
    * Same as createRowGreaterThan except that the slack sign is reversed: -1 for a non-negative
    * margin and +1 for a negative one.
    */
   public final void createRowLowerThan(DependencyNode a, DependencyNode b, DependencyNode slack, int margin) {
        int marginFactor = 1;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                marginFactor = -1;
            }
            this.ans = margin;
        }
       
        if (marginFactor == 1) {
            this.arrayRow.putVariable(a, -1.0f);
            this.arrayRow.putVariable(b, 1.0f);
            this.arrayRow.putVariable(slack, -1.0f);
        } else {
            this.arrayRow.putVariable(a, 1.0f);
            this.arrayRow.putVariable(b, -1.0f);
            this.arrayRow.putVariable(slack, 1.0f);
        }
    }

    /**
     * Pivot candidate with no single node excluded.
     */
    public DependencyNode pickPivot(boolean[] excluded) {
        return getPivotCandidate(excluded, null);
    }

    // Picks the variable of kind 3 or 4 with the most negative coefficient
    public final DependencyNode getPivotCandidate(boolean[] excluded, DependencyNode exclude) {
        // Ties keep the first match, since only a strictly smaller value replaces bestValue.
        // Returns null when no term is negative, or when every negative term is flagged in
        // excluded (indexed by node id) or is exclude itself. Example: coefficients -2 and -5 pick
        // the -5 variable.
        int size = this.arrayRow.getSize();
        DependencyNode candidate = null;
        float bestValue = 0.0f;
        for (int index = 0; index < size; index++) {
            float value = this.arrayRow.getValueAt(index);
            if (value < 0.0f) {
                DependencyNode variable = this.arrayRow.getVariable(index);
                if ((excluded == null || !excluded[variable.primary]) && variable != exclude) {
                    int kind = variable.kind;
                    if ((kind == 3 || kind == 4) && value < bestValue) {
                        bestValue = value;
                        candidate = variable;
                    }
                }
            }
         }
         return candidate;
    }

    /**
     * Makes dependencyNode the basic variable. The old basic moves into the terms with coefficient
     * -1, then the row is solved for dependencyNode by dividing ans and every coefficient by the
     * negation of its coefficient. Example: a coefficient of -2 gives remove = 2, so ans 6 becomes
     * 3. dependencyNode must be in the row with a nonzero coefficient, because that coefficient is
     * the divisor.
     */
    public final void pivot(DependencyNode dependencyNode) {
        DependencyNode previousBasic = this.basicVariable;

        if (previousBasic != null) {
            this.arrayRow.putVariable(previousBasic, -1.0f);
            this.basicVariable.definitionId = -1;
            this.basicVariable = null;
        }

        float remove = this.arrayRow.removeVariable(dependencyNode, true) * -1.0f;
        this.basicVariable = dependencyNode;

        // A coefficient of -1 means the row is already solved for the new basic, so no division is
        // needed.
        if (remove == 1.0f) {
            return;
        }

        this.ans /= remove;
        
        ArrayRow arrayRow = this.arrayRow;
        int current = arrayRow.firstEntry;
        for (int count = 0; current != -1 && count < arrayRow.size; count++) {

            arrayRow.currentValue[current] = arrayRow.currentValue[current] / remove;
            current = arrayRow.nextEntries[current];
        }
    }

    /**
     * When the node's updating flag is set, folds the node's value times its coefficient into ans
     * and drops the term. Example: coefficient 2 and value 5 add 10 to ans. A row left with no
     * terms is marked solved and flags the system.
     */
    public final void substituteVariable(LinearSystem linearSystem, DependencyNode dependncy, boolean addToRows) {
        if (!dependncy.updating) {
            return;
        }

        float f = this.arrayRow.getVariableValue(dependncy);
        this.ans += dependncy.value * f;

        this.arrayRow.removeVariable(dependncy, addToRows);

        if (addToRows) {
            dependncy.removeListener(this);
        }

        if (this.arrayRow.getSize() == 0) {
            this.isSolved = true;
            linearSystem.hasEmptyRow = true;
        }
    }

    /**
     * Replaces this row's term in linearRow's basic variable with that row's definition. Each of
     * its terms is added scaled by the removed coefficient f, letting addToRow merge or cancel
     * them, and ans grows by f times its ans. Example: 3·y here and y = 2 + x there give +3·x and
     * ans + 6. When the basic variable is absent, f is 0 and addToRow ignores every scaled amount.
     */
    public void substituteRow(LinearSystem linearSystem, LinearRow linearRow, boolean addToRows) {
        ArrayRow arrayRow = this.arrayRow;
        float f = arrayRow.getVariableValue(linearRow.basicVariable);
        arrayRow.removeVariable(linearRow.basicVariable, addToRows);

       ArrayRow otherRow = linearRow.arrayRow;
       int size = otherRow.getSize();
       for (int i = 0; i < size; i++) {
           DependencyNode variable = otherRow.getVariable(i);
           float variableValue = otherRow.getVariableValue(variable) * f;
           arrayRow.addToRow(variable, variableValue, addToRows);
       }

       this.ans += linearRow.ans * f;
       
       if (addToRows) {
          linearRow.basicVariable.removeListener(this);
       }
       
       // Unlike substituteVariable, an emptied row only counts as solved when it has a basic
       // variable.
       if (this.basicVariable != null && this.arrayRow.getSize() == 0) {
           this.isSolved = true;
           linearSystem.hasEmptyRow = true;
       }
    }

    /**
     * Prints the basic variable (or 0) and ' = ', then ans when nonzero, then each nonzero term
     * with its sign. A coefficient of 1 is written without the number, and a row with nothing
     * after the '=' gets 0.0. Example: ans 0 with -1·x and 2·y yields the pieces '- ', x, ' + '
     * and '2.0 y'.
     */
    @Override
    public String toString() {
        boolean hasTerms;
        String text = NetworkLogger.concat(this.basicVariable == null ? "0" : "" + this.basicVariable, " = ");
        if (this.ans != 0.0f) {
            text = text + this.ans;
            hasTerms = true;
        } else {
            hasTerms = false;
        }
       int size = this.arrayRow.getSize();
       for (int i = 0; i < size; i++) {
            DependencyNode variable = this.arrayRow.getVariable(i);
            if (variable != null) {
                float value = this.arrayRow.getValueAt(i);
                if (value != 0.0f) {
                    String str = variable.toString();
                    if (!hasTerms) {
                        if (value < 0.0f) {
                            text = NetworkLogger.concat(text, "- ");
                            value *= -1.0f;
                        }
                    } else if (value > 0.0f) {
                        text = NetworkLogger.concat(text, " + ");
                    } else {
                        text = NetworkLogger.concat(text, " - ");
                        value *= -1.0f;
                    }
                    if (value == 1.0f) {
                        text = NetworkLogger.concat(text, str);
                    } else {
                        text = text + value + " " + str;
                    }
                    hasTerms = true;
                }
            }
       }
       if (!hasTerms) {
      	 text = NetworkLogger.concat(text, "0.0");
       }
       return text;
  }
}
