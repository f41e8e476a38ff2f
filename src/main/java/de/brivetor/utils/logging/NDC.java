package de.brivetor.utils.logging;

/** Abstract interface to logging "Nested Diagnostic Context" */
public interface NDC {
  void push(String s);
  /**
   * Depending on the binding, one pop may remove the whole context.
   */
  String pop();
  String get();
}
