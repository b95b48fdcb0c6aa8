/*
 * Calls finish() on the TempActivity it was given, whenever it is run.
 */
package com.milerix;

class FinishRunnable
  implements Runnable
{ 
  FinishRunnable(TempActivity activity)
  {
    this.activity = activity;
  }

  final TempActivity activity;

  @Override
  public void run() {
    this.activity.finish();
  }
}
