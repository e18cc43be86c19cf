-- Stand-in for the app's XMPP host: Debian's prosody on 127.0.0.1:5222 for staging.example; start.sh fills in @RUN@.
run_as_root = true
pidfile = "@RUN@/prosody.pid"
data_path = "@RUN@/data"
log = { debug = "@RUN@/prosody.log"; info = "*console" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster"; "saslauth"; "tls"; "disco"; "ping"; "posix"; "register"; "private"; "vcard_legacy"; "offline" }
modules_disabled = { "s2s" }
authentication = "internal_hashed"
c2s_require_encryption = true
allow_registration = true
certificates = "@RUN@/certs"
VirtualHost "staging.example"
  ssl = { key = "@RUN@/certs/staging.example.key"; certificate = "@RUN@/certs/staging.example.crt" }
Component "conference.staging.example" "muc"
  muc_room_locking = false
  restrict_room_creation = false
  muc_room_default_public = true
  muc_room_default_persistent = true
