// Stand-in for a Pangle video player internal (com.bykv.vk.openvk.qam.qam.qam.lej.a), passed
// to the app's video player as a message payload.
package com.bykv.vk.openvk.qam.qam.qam.lej

class a
