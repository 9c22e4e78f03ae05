/*
 * Keeps the set of LinearRow equations that depend on one solver value, along with its id, type
 * and value fields. Rows join through addClient, which skips duplicates, and leave through remove.
 * updateClientEquations and updateClient push a new value or a row definition to every registered
 * row and then empty the list, so rows must be added again before the next update. reset returns
 * the fields to their start values so the node can be reused.
 */
package app.solver;

import java.util.Arrays;

public final class DependencyNode {
   public int mType;
   public int mId = -1;
   public int mClientEquationsCount = 0;
   public float mValue;
   public boolean mSolverVariablesSet = false;
   public final float[] mVector = new float[9];
   public final float[] mArrayValues = new float[9];
   /**
    * Starts with room for 16 rows; only the first mClientEquationsSize slots are in use.
    */
   public LinearRow[] mClientEquations = new LinearRow[16];
   public int mClientEquationsSize = 0;
   public int mNum = -1;
   public int mLastActionId = 0;
   public boolean mOptimized;

   public DependencyNode(int type) {
      this.mType = type;
   }

   public final void addClient(LinearRow row) {
      int index;
      // Compares by identity, so a row already present is not added twice; after the loop, index
      // equals the current size.
      for(index = 0; index < this.mClientEquationsSize; ++index) {
         if (this.mClientEquations[index] == row) {
            return;
         }
      }

      // Grow the client array when it is full.
      LinearRow[] clients = this.mClientEquations;
      // When the array is full it doubles in size: adding a 17th row to 16 slots copies everything
      // into a 32-slot array.
      if (index >= clients.length) {
         this.mClientEquations = (LinearRow[])Arrays.copyOf(clients, clients.length * 2);
      }

      clients = this.mClientEquations;
      index = this.mClientEquationsSize;
      clients[index] = row;
      ++index;
      this.mClientEquationsSize = index;
   }

   public final void remove(LinearRow row) {
      int size = this.mClientEquationsSize;

      for(int index = 0; index < size; ++index) {
         // Because addClient keeps no duplicates, only the first match is removed and the loop
         // then stops.
         if (this.mClientEquations[index] == row) {
            // Shift the remaining clients one slot to the left.
            while(index < size - 1) {
               LinearRow[] clients = this.mClientEquations;
               int next = index + 1;
               clients[index] = clients[next];
               index = next;
            }

            --this.mClientEquationsSize;
            break;
         }
      }

   }

   public final void reset() {
      this.mType = 5;
      this.mClientEquationsCount = 0;
      this.mId = -1;
      this.mNum = -1;
      this.mValue = 0.0F;
      this.mSolverVariablesSet = false;
      int size = this.mClientEquationsSize;

      // Clears only the slots in use before the size drops to zero.
      for(int index = 0; index < size; ++index) {
         this.mClientEquations[index] = null;
      }

      this.mClientEquationsSize = 0;
      this.mLastActionId = 0;
      this.mOptimized = false;
      Arrays.fill(this.mArrayValues, 0.0F);
   }

   public final void updateClientEquations(LinearSystem system, float value) {
      this.mValue = value;
      this.mSolverVariablesSet = true;
      int size = this.mClientEquationsSize;
      this.mNum = -1;

      for(int index = 0; index < size; ++index) {
         this.mClientEquations[index].updateFromSystem(system, this, false);
      }

      // The list is emptied after notifying, so each row hears of this value once and must be
      // added again to hear of the next one.
      this.mClientEquationsSize = 0;
   }

   public final void updateClient(LinearSystem system, LinearRow definition) {
      int size = this.mClientEquationsSize;

      for(int index = 0; index < size; ++index) {
         this.mClientEquations[index].updateFromRow(system, definition, false);
      }

      this.mClientEquationsSize = 0;
   }

   public final String toString() {
      return "" + this.mId;
   }
}
