package app.prirador.auth

/** How far a login has got. */
enum class LoginStage {
    STARTED
}
