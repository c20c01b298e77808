<?php
// Stand-in for the app's API server: POST {email, password} → {authenticated, email, token, expiresAt}.
require __DIR__ . '/lib.php';

if ($_SERVER['REQUEST_METHOD'] !== 'POST') fail(405, 'Método não permitido.');
$body = request_body();
$settings = json_decode(file_get_contents(__DIR__ . '/settings.json'), true);
$email = strtolower(trim((string) ($body['email'] ?? '')));

if ($email !== strtolower($settings['adminEmail']) || (string) ($body['password'] ?? '') !== $settings['adminPassword']) {
    respond(200, ['authenticated' => false, 'email' => $email, 'token' => '', 'expiresAt' => '']);
}

$store = load_store();
$expires = now_millis() + $settings['sessionHours'] * 3600 * 1000;
$token = bin2hex(random_bytes(24));
$store['sessions'][$token] = $expires;
save_store($store);
respond(200, [
    'authenticated' => true,
    'email' => $settings['adminEmail'],
    'token' => $token,
    'expiresAt' => gmdate('Y-m-d\TH:i:s\Z', intdiv($expires, 1000)),
]);
