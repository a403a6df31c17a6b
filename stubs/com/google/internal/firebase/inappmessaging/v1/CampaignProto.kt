// Stand-in for Firebase In-App Messaging's campaign messages (protocol buffers): the fields the
// app's trigger matching reads. No campaign is ever fetched here.
package com.google.internal.firebase.inappmessaging.v1

class CampaignProto private constructor() {
    class ThickContent(val isTestCampaign: Boolean, val triggeringConditionsList: List<TriggeringCondition>)

    class TriggeringCondition(val fiamTrigger: Trigger, val event: Event)

    enum class Trigger { UNKNOWN_TRIGGER, APP_LAUNCH, ON_FOREGROUND }

    class Event(val name: String)
}
