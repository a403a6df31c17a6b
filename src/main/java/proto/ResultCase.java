/*
 * Three plain constants with no fields, values or methods of their own.
 */
package proto;

public enum ResultCase {
    ERROR,
    RESPONSE,
    RESULT_NOT_SET;
}
