// Stand-in for kotlinx.serialization's JSON tree element (kotlinx.serialization.json.JsonElement).
package json

abstract class JsonNode
