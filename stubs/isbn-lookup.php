<?php
// Stand-in for the app's API server: GET ?isbn=… looks the book up in catalog.json.
require __DIR__ . '/lib.php';

$isbn = strtoupper(preg_replace('/[^0-9Xx]/', '', (string) ($_GET['isbn'] ?? '')));
$catalog = json_decode(file_get_contents(__DIR__ . '/catalog.json'), true);
if (!isset($catalog[$isbn])) respond(200, ['found' => false, 'isbn' => $isbn]);
respond(200, ['found' => true, 'isbn' => $isbn] + $catalog[$isbn]);
