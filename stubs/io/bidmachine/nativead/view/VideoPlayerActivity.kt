// Stand-in for the BidMachine SDK's full-screen video activity
// (io.bidmachine.nativead.view.VideoPlayerActivity).
package io.bidmachine.nativead.view

import android.app.Activity

class VideoPlayerActivity : Activity()
