package ui.base;

/**
 * Declares a public class without any members.
 */
public class UnusedStub {
}
