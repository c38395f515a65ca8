package util.json;

/**
 * Declares a public class that contains no members.
 */
public class UnusedJsonStub {
}
