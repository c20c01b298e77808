<?php
// Stand-in for the app's API server: GET → the latest release, from release.json (or the file
// that STUB_RELEASE names).
require __DIR__ . '/lib.php';

$path = getenv('STUB_RELEASE') ?: __DIR__ . '/release.json';
respond(200, json_decode(file_get_contents($path), true));
