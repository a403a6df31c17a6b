// Stand-in for Firebase In-App Messaging's serving messages (protocol buffers): the fields the
// app's callbacks read. No campaign is ever fetched here.
package com.google.internal.firebase.inappmessaging.v1.sdkserving

import com.google.internal.firebase.inappmessaging.v1.CampaignProto

class CampaignImpression(val campaignId: String)

class CampaignImpressionList(val alreadySeenCampaignsList: List<CampaignImpression>)

class FetchEligibleCampaignsResponse(val messagesList: List<CampaignProto.ThickContent>)
