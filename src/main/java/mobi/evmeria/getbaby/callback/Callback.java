/*
 * Listener contract for running code once a task has completed.
 */
package mobi.evmeria.getbaby.callback;

public abstract interface Callback
{
  public abstract void onFinished();
}
