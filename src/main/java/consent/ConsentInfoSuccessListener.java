/*
 * Argument-free callback for a successful consent info update.
 */
package consent;

public interface ConsentInfoSuccessListener {
  void onConsentInfoUpdateSuccess();
}
