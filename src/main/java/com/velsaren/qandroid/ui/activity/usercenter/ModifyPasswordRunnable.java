/*
 * Runnable that calls ModificationPasswordActivity.goToLogin with the activity it was built with,
 * so that step can be passed to code that runs Runnables.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

final class ModifyPasswordRunnable
        implements Runnable
{
  private ModificationPasswordActivity activity;

  ModifyPasswordRunnable(ModificationPasswordActivity modificationPasswordActivity)
  {
    this.activity = modificationPasswordActivity;
  }

  @Override
  public final void run()
  {
    ModificationPasswordActivity.goToLogin(this.activity);
  }
}
