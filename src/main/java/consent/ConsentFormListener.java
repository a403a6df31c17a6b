/*
 * Single callback run when a consent form load finishes, given a ConsentError.
 */
package consent;

public interface ConsentFormListener {
  void onConsentFormLoaded(ConsentError error);
}
