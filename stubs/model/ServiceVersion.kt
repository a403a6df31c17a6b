// Stand-in for the Digital Turbine SDK's service version: whether the service answered, and its version.
package model

data class ServiceVersion(val available: Boolean, val version: String)
