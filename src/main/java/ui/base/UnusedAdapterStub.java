package ui.base;

/**
 * Declares a public class that has no members.
 */
public class UnusedAdapterStub {
}
