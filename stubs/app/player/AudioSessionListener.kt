// Stand-in for a media3 player's track filter, as the app's code names it.
package app.player

interface AudioSessionListener
