package app.serialization

/**
 * Signals that some required fields are missing.
 * @param missingFields names of the missing fields.
 */
public class MissingFieldsException public constructor (
    public val missingFields: List<String>,
    message: String?,
    cause: MissingFieldsException?
) : SerializationError(message, cause)
