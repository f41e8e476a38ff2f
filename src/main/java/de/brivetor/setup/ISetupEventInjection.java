/*
 * Declares one no-argument callback, checkAborted, returning a boolean.
 */
package de.brivetor.setup;

public interface ISetupEventInjection
{
  public boolean checkAborted();
}
