package consent;

/** Callback for consent info update failures. */
public interface ConsentInfoFailureListener {
  /**
   * Receives the error code and message explaining why the update failed.
   */
  void onConsentInfoUpdateFailure(ConsentError error);
}
