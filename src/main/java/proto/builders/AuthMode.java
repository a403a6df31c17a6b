/*
 * Three exclusive authentication modes whose ordinals follow the declaration order.
 */
package proto.builders;

public enum
AuthMode {JWT_AUDIENCE,
  DISABLE_AUTH, AUTHENTICATION_NOT_SET}
