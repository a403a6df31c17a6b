// Stand-in for media3 player internals as the app's code names them: the player's configuration, a
// target of its events, and the state an event updates (a flag and a level).
package app.dispatch4

class PlayerConfig

interface PlayerEventTarget

class PlayerState : PlayerEventTarget {
    @JvmField var flag = false
    @JvmField var level = 0
}
