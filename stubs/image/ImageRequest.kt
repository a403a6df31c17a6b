// Stand-in for an ad SDK's image request, passed to image listeners when a bitmap is ready.
package image

class ImageRequest
