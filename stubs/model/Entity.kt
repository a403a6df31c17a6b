// Stand-in for the Google ads SDK's base type of the payloads a mediation adapter receives, as the
// app's code names it.
package model

interface Entity
