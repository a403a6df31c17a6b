// Stand-in for Firebase's event type, handed to an event processor.
package events

class Event
