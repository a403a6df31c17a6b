// Stand-in for InMobi SDK internals as the app's dispatcher names them: a function handed to an
// InMobi task and the callback that receives its result.
package callbacks

interface ActionFunction

interface ActionFunctionCallback
